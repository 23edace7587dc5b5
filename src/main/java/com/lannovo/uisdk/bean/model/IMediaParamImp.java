/*
 * Holds one set of picture adjustment values and moves it through an Android Parcel. values()
 * packs the thirteen float settings and the vignette id into one fourteen-slot array. That array
 * is the parcel form and the basis of equals and hashCode, and copy() duplicates the object by
 * sending it through a parcel and back. The two network ids travel in the parcel after the array
 * but take no part in equality.
 */
package com.lannovo.uisdk.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The picture adjustments of the adjust tool (brightness, contrast, ... fade) and its vignette
 * (vignetteId -1: none).
 */
public class IMediaParamImp implements Parcelable {
    /**
     * Fields without an initialiser start at zero, while contrast and saturation start at 1, so an
     * object with contrast 0 is not equal to a newly built one.
     */
    private float brightness;
    private float contrast = 1;
    private float saturation = 1;
    private float sharpen;
    private float temperature;
    private float tintValue;
    private float highlightsValue;
    private float shadowsValue;
    private float graininess;
    private float lightSensation;
    private float fade;
    private float white;
    private float vignette;
    private int vignetteId = -1;
    // the network filter (category and resource) the adjustment came with
    private String typeId, resourceId;

    public IMediaParamImp() {
    }

    /**
     * Writes this object into a pooled Parcel, rewinds to position 0 so the reading constructor
     * starts at the float array, reads a new object back, then returns the parcel to the pool.
     * typeId and resourceId come along because writeToParcel writes them.
     */
    public IMediaParamImp copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IMediaParamImp copy = new IMediaParamImp(parcel);
        parcel.recycle();
        return copy;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTintValue() {
        return tintValue;
    }

    public void setTintValue(float tintValue) {
        this.tintValue = tintValue;
    }

    public float getHighlightsValue() {
        return highlightsValue;
    }

    public void setHighlightsValue(float highlightsValue) {
        this.highlightsValue = highlightsValue;
    }

    public float getShadowsValue() {
        return shadowsValue;
    }

    public void setShadowsValue(float shadowsValue) {
        this.shadowsValue = shadowsValue;
    }

    public float getGraininess() {
        return graininess;
    }

    public void setGraininess(float graininess) {
        this.graininess = graininess;
    }

    public float getLightSensation() {
        return lightSensation;
    }

    public void setLightSensation(float lightSensation) {
        this.lightSensation = lightSensation;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getWhite() {
        return white;
    }

    public void setWhite(float white) {
        this.white = white;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public int getVignetteId() {
        return vignetteId;
    }

    public void setVignetteId(int vignetteId) {
        this.vignetteId = vignetteId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Slot order is fixed: index 0 is brightness, index 12 is vignette and index 13 is vignetteId.
     * The parcel constructor reads by these same indexes, so adding or moving a value means
     * changing both places. vignetteId is widened to float here, which keeps ids exact only while
     * their size stays within 2^24.
     */
    private float[] values() {
        return new float[]{brightness, contrast, saturation, sharpen, temperature, tintValue,
                highlightsValue, shadowsValue, graininess, lightSensation, fade, white, vignette, vignetteId};
    }

    @Override
    public boolean equals(Object o) {
        // Two objects are equal when all fourteen slots match; typeId and resourceId are not
        // compared, so objects differing only in those ids are equal and hash alike. Arrays.equals
        // compares floats by bit pattern, so 0.0 and -0.0 count as different.
        return o instanceof IMediaParamImp && Arrays.equals(values(), ((IMediaParamImp) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array goes first and the two strings after it, which is exactly the order the
        // reading constructor expects.
        dest.writeFloatArray(values());
        dest.writeString(typeId);
        dest.writeString(resourceId);
    }

    protected IMediaParamImp(Parcel in) {
        float[] v = in.createFloatArray();
        brightness = v[0];
        contrast = v[1];
        saturation = v[2];
        sharpen = v[3];
        temperature = v[4];
        tintValue = v[5];
        highlightsValue = v[6];
        shadowsValue = v[7];
        graininess = v[8];
        lightSensation = v[9];
        fade = v[10];
        white = v[11];
        vignette = v[12];
        // The float slot is cast back to int, so 3.0f gives 3 and the default -1.0f gives -1.
        vignetteId = (int) v[13];
        typeId = in.readString();
        resourceId = in.readString();
    }

    public static final Creator<IMediaParamImp> CREATOR = new Creator<IMediaParamImp>() {
        @Override
        public IMediaParamImp createFromParcel(Parcel in) {
            return new IMediaParamImp(in);
        }

        @Override
        public IMediaParamImp[] newArray(int size) {
            return new IMediaParamImp[size];
        }
    };
}
