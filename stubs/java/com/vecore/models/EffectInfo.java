// Stand-in for the closed VECore engine's scene model (com.vecore.models.EffectInfo): an effect on
// the timeline (a registered effect id or a filter, its range, length, what it applies to and a
// tag). Kept as set; the stand-in's preview does not apply it.
package com.vecore.models;

public class EffectInfo {
    private int effectId;
    private VisualFilterConfig filterConfig;
    private int applyRange;
    private float timelineStart;
    private float timelineEnd;
    private float duration;
    private Object tag;

    public EffectInfo() {
    }

    /** A registered effect (VECoreHelper.registerEffect). */
    public EffectInfo(int effectId) {
        this.effectId = effectId;
    }

    public EffectInfo(VisualFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public VisualFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(VisualFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public int getApplyRange() {
        return applyRange;
    }

    public void setApplyRange(int applyRange) {
        this.applyRange = applyRange;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public EffectInfo copy() {
        EffectInfo c = new EffectInfo(effectId);
        c.filterConfig = filterConfig == null ? null : filterConfig.copy();
        c.applyRange = applyRange;
        c.timelineStart = timelineStart;
        c.timelineEnd = timelineEnd;
        c.duration = duration;
        c.tag = tag;
        return c;
    }
}
