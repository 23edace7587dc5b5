package com.lannovo.uisdk.bean;

/**
 * The editor's tag on an effect (EffectInfo.getTag()); copies go with copied effects.
 */
public class EffectsTag {

    public EffectsTag copy() {
        return new EffectsTag();
    }
}
