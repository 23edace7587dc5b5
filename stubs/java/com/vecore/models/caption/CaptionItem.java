// Stand-in for the closed VECore engine's caption model (com.vecore.models.caption.CaptionItem):
// one text label of a caption: text, hint, font, colours, outline, shadow, alignment, spacing, its
// area (0..1 of the caption), time and animations. Keeps what is set and gives it back.
package com.vecore.models.caption;

import android.graphics.Color;
import android.graphics.RectF;

public class CaptionItem {
    private String textContent;
    private String hintContent;
    private String fontFile;
    private float fontSize;
    private int textColor = Color.WHITE;
    private RectF showRect = new RectF(0, 0, 1, 1);
    private int vertical;
    private int alignmentHor = 1;
    private int alignmentVer = 1;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean shadow;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDistance;
    private float shadowAngle;
    private float shadowAlpha = 1f;
    private float alpha = 1f;
    private int angle;
    private boolean outline;
    private int outlineColor;
    private float outlineWidth;
    private int backgroundColor;
    private int ktvColor;
    private int ktvOutlineColor;
    private int ktvShadowColor;
    private float startTime;
    private float duration;
    private float lineSpacing;
    private float wordKerning;
    private Object effectConfig;
    /** Animation id, length, cycle and "kok" flag for each slot (1 in or group, 2 out). */
    private final int[] animIds = new int[3];
    private final float[] animDurations = new float[3];
    private final float[] animCycles = new float[3];
    private final boolean[] animKok = new boolean[3];

    public CaptionItem() {
    }

    CaptionItem copy() {
        CaptionItem c = new CaptionItem();
        c.textContent = textContent;
        c.hintContent = hintContent;
        c.fontFile = fontFile;
        c.fontSize = fontSize;
        c.textColor = textColor;
        c.showRect = showRect == null ? null : new RectF(showRect);
        c.vertical = vertical;
        c.alignmentHor = alignmentHor;
        c.alignmentVer = alignmentVer;
        c.bold = bold;
        c.italic = italic;
        c.underline = underline;
        c.shadow = shadow;
        c.shadowColor = shadowColor;
        c.shadowRadius = shadowRadius;
        c.shadowDistance = shadowDistance;
        c.shadowAngle = shadowAngle;
        c.shadowAlpha = shadowAlpha;
        c.alpha = alpha;
        c.angle = angle;
        c.outline = outline;
        c.outlineColor = outlineColor;
        c.outlineWidth = outlineWidth;
        c.backgroundColor = backgroundColor;
        c.ktvColor = ktvColor;
        c.ktvOutlineColor = ktvOutlineColor;
        c.ktvShadowColor = ktvShadowColor;
        c.startTime = startTime;
        c.duration = duration;
        c.lineSpacing = lineSpacing;
        c.wordKerning = wordKerning;
        c.effectConfig = effectConfig;
        System.arraycopy(animIds, 0, c.animIds, 0, 3);
        System.arraycopy(animDurations, 0, c.animDurations, 0, 3);
        System.arraycopy(animCycles, 0, c.animCycles, 0, 3);
        System.arraycopy(animKok, 0, c.animKok, 0, 3);
        return c;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    /** Font size; 0 lets the text fill its area. */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public void setShowRect(RectF showRect) {
        this.showRect = showRect;
    }

    /** 1 for vertical text. */
    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public int getAlignmentHor() {
        return alignmentHor;
    }

    public int getAlignmentVer() {
        return alignmentVer;
    }

    /** 0 start, 1 centre, 2 end. */
    public void setAlignment(int hor, int ver) {
        alignmentHor = hor;
        alignmentVer = ver;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Turns the shadow on with its colour, radius, distance and angle. */
    public void setShadow(int color, float radius, float distance, float angle) {
        shadow = true;
        shadowColor = color;
        shadowRadius = radius;
        shadowDistance = distance;
        shadowAngle = angle;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getKtvColor() {
        return ktvColor;
    }

    public void setKtvColor(int ktvColor) {
        this.ktvColor = ktvColor;
    }

    public int getKtvOutlineColor() {
        return ktvOutlineColor;
    }

    public void setKtvOutlineColor(int ktvOutlineColor) {
        this.ktvOutlineColor = ktvOutlineColor;
    }

    public int getKtvShadowColor() {
        return ktvShadowColor;
    }

    public void setKtvShadowColor(int ktvShadowColor) {
        this.ktvShadowColor = ktvShadowColor;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public void setWordKerning(float wordKerning) {
        this.wordKerning = wordKerning;
    }

    /** The word-art effect applied to the text. */
    public Object getEffectConfig() {
        return effectConfig;
    }

    public void setEffectConfig(Object effectConfig) {
        this.effectConfig = effectConfig;
    }

    /** Sets the animation of slot type (1 in or group, 2 out); returns this label. */
    public CaptionItem setAnimation(int type, int animId, float duration, float cycle, boolean kok) {
        if (type >= 0 && type < animIds.length) {
            animIds[type] = animId;
            animDurations[type] = duration;
            animCycles[type] = cycle;
            animKok[type] = kok;
        }
        return this;
    }
}
