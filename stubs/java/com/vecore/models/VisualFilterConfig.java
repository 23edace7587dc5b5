// Stand-in for the closed VECore engine's scene model (com.vecore.models.VisualFilterConfig): a
// filter on a media item (built-in id or LUT file, strength, colour adjustments, time range) and
// its kinds: skin beauty, face adjustment, chroma key and liquify. The stand-in keeps the values;
// its preview does not apply them.
package com.vecore.models;

import android.graphics.PointF;

import com.vecore.BaseVirtual;

import java.util.ArrayList;
import java.util.List;

public class VisualFilterConfig {
    /** A LUT (lookup) filter read from a file. */
    static final int FILTER_ID_LOOKUP = 65537;

    /** The config's class name, kept with it when it is stored as JSON. */
    private final String type = getClass().getName();
    private int id;
    private String filterFilePath;
    // null while never set (read as NaN), so the app's Gson can write a config that has none
    private Float defaultValue;
    private float brightness;
    private float contrast = 1;
    private float saturation = 1;
    private float sharpen;
    private float temperature;
    private float tint;
    private float highlights;
    private float shadows;
    private float graininess;
    private float lightSensation;
    private float fade;
    private float timelineStart;
    private float timelineEnd;

    /** A built-in filter; id 0 only carries the colour adjustments. */
    public VisualFilterConfig(int id) {
        this.id = id;
    }

    /** A built-in filter at the given strength. */
    public VisualFilterConfig(int id, float defaultValue) {
        this.id = id;
        setDefaultValue(defaultValue);
    }

    /** A LUT filter read from the given file. */
    public VisualFilterConfig(String filterFilePath) {
        this.id = FILTER_ID_LOOKUP;
        this.filterFilePath = filterFilePath;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFilterFilePath() {
        return filterFilePath;
    }

    /** The filter's strength, NaN when never set. */
    public float getDefaultValue() {
        return defaultValue == null ? Float.NaN : defaultValue;
    }

    public float getDefaultIntegerValue() {
        return getDefaultValue();
    }

    public VisualFilterConfig setDefaultValue(float value) {
        defaultValue = Float.isNaN(value) ? null : value;
        return this;
    }

    public VisualFilterConfig setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
        return this;
    }

    /** Puts the colour adjustments back to neutral. */
    public void resetParams() {
        brightness = 0;
        contrast = 1;
        saturation = 1;
        sharpen = 0;
        temperature = 0;
        tint = 0;
        highlights = 0;
        shadows = 0;
        graininess = 0;
        lightSensation = 0;
        fade = 0;
    }

    public VisualFilterConfig copy() {
        VisualFilterConfig c = newInstance();
        c.copyFrom(this);
        return c;
    }

    VisualFilterConfig newInstance() {
        return new VisualFilterConfig(id);
    }

    void copyFrom(VisualFilterConfig o) {
        id = o.id;
        filterFilePath = o.filterFilePath;
        defaultValue = o.defaultValue;
        brightness = o.brightness;
        contrast = o.contrast;
        saturation = o.saturation;
        sharpen = o.sharpen;
        temperature = o.temperature;
        tint = o.tint;
        highlights = o.highlights;
        shadows = o.shadows;
        graininess = o.graininess;
        lightSensation = o.lightSensation;
        fade = o.fade;
        timelineStart = o.timelineStart;
        timelineEnd = o.timelineEnd;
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

    public float getTint() {
        return tint;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public float getHighlights() {
        return highlights;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public float getShadows() {
        return shadows;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setGraininess(float graininess) {
        this.graininess = graininess;
    }

    public void setLightSensation(float lightSensation) {
        this.lightSensation = lightSensation;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    /** Skin smoothing (the strength given), whitening and ruddiness. */
    public static class SkinBeauty extends VisualFilterConfig {
        static final int ID = 65560;
        private float whitening;
        private float ruddy;

        public SkinBeauty(float beautify) {
            super(ID);
            setDefaultValue(beautify);
        }

        public float getWhitening() {
            return whitening;
        }

        public void setWhitening(float whitening) {
            this.whitening = whitening;
        }

        public float getRuddy() {
            return ruddy;
        }

        public void setRuddy(float ruddy) {
            this.ruddy = ruddy;
        }

        @Override
        VisualFilterConfig newInstance() {
            return new SkinBeauty(getDefaultValue());
        }

        @Override
        void copyFrom(VisualFilterConfig o) {
            super.copyFrom(o);
            whitening = ((SkinBeauty) o).whitening;
            ruddy = ((SkinBeauty) o).ruddy;
        }
    }

    /** Bigger eyes and a slimmer face. */
    public static class FaceAdjustment extends VisualFilterConfig {
        static final int ID = 65561;
        private float bigEyes;
        private float faceLift;

        public FaceAdjustment() {
            super(ID);
        }

        public float getBigEyes() {
            return bigEyes;
        }

        public void setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
        }

        public float getFaceLift() {
            return faceLift;
        }

        public void setFaceLift(float faceLift) {
            this.faceLift = faceLift;
        }

        @Override
        VisualFilterConfig newInstance() {
            return new FaceAdjustment();
        }

        @Override
        void copyFrom(VisualFilterConfig o) {
            super.copyFrom(o);
            bigEyes = ((FaceAdjustment) o).bigEyes;
            faceLift = ((FaceAdjustment) o).faceLift;
        }
    }

    /** The further face adjustments of one face. */
    public static class FaceAdjustmentExtra extends VisualFilterConfig {
        static final int ID = 65562;

        public FaceAdjustmentExtra() {
            super(ID);
        }

        @Override
        VisualFilterConfig newInstance() {
            return new FaceAdjustmentExtra();
        }
    }

    /** Keys out a colour: mode, and the alpha thresholds below and above which it is cut. */
    public static class ChromaKey extends VisualFilterConfig {
        static final int ID = 65563;
        private final int color;
        private int mode;
        private float thresholdLower;
        private float thresholdUpper;

        public ChromaKey(int color) {
            super(ID);
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public float getThresholdLower() {
            return thresholdLower;
        }

        public void setThresholdLower(float thresholdLower) {
            this.thresholdLower = thresholdLower;
        }

        public float getThresholdUpper() {
            return thresholdUpper;
        }

        public void setThresholdUpper(float thresholdUpper) {
            this.thresholdUpper = thresholdUpper;
        }

        @Override
        VisualFilterConfig newInstance() {
            return new ChromaKey(color);
        }

        @Override
        void copyFrom(VisualFilterConfig o) {
            super.copyFrom(o);
            mode = ((ChromaKey) o).mode;
            thresholdLower = ((ChromaKey) o).thresholdLower;
            thresholdUpper = ((ChromaKey) o).thresholdUpper;
        }
    }

    /**
     * Liquify: a grid of the given size pushed along pencil tracks and railings, masked by an
     * image; it plays over the given duration.
     */
    public static class Liquify extends VisualFilterConfig {
        static final int ID = 65564;
        private final int width;
        private final int height;
        private String maskImagePath;
        private float duration;
        private final List<List<PointF>> tracks = new ArrayList<>();
        private final List<List<PointF>> railings = new ArrayList<>();
        private final List<Float> trackRadius = new ArrayList<>();

        /** The brush of a track. */
        public static class Pencil {
            private final float radius;

            public Pencil(float radius) {
                this.radius = radius;
            }
        }

        public Liquify(int width, int height) {
            super(ID);
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getMaskImagePath() {
            return maskImagePath;
        }

        public void setMaskImagePath(String maskImagePath) {
            this.maskImagePath = maskImagePath;
        }

        /** The size a mask image should have: the grid's. */
        public BaseVirtual.Size getMaskRecommendSize() {
            return new BaseVirtual.Size(width, height);
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void startTrack(Pencil pencil, float x, float y) {
            List<PointF> track = new ArrayList<>();
            track.add(new PointF(x, y));
            tracks.add(track);
            trackRadius.add(pencil == null ? 0f : pencil.radius);
        }

        public void trackTo(float x, float y) {
            if (!tracks.isEmpty()) {
                tracks.get(tracks.size() - 1).add(new PointF(x, y));
            }
        }

        public void appendRailing(List<PointF> points) {
            if (points != null) {
                railings.add(MaskObject.copyPoints(points));
            }
        }

        /** Drops every track. */
        public void reset() {
            tracks.clear();
            trackRadius.clear();
        }

        public void resetRailing() {
            railings.clear();
        }

        @Override
        public Liquify copy() {
            return (Liquify) super.copy();
        }

        @Override
        VisualFilterConfig newInstance() {
            return new Liquify(width, height);
        }

        @Override
        void copyFrom(VisualFilterConfig o) {
            super.copyFrom(o);
            Liquify l = (Liquify) o;
            maskImagePath = l.maskImagePath;
            duration = l.duration;
            for (List<PointF> t : l.tracks) {
                tracks.add(MaskObject.copyPoints(t));
            }
            for (List<PointF> r : l.railings) {
                railings.add(MaskObject.copyPoints(r));
            }
            trackRadius.addAll(l.trackRadius);
        }
    }
}
