// Stand-in for the closed VECore engine's scene model (com.vecore.models.BlendParameters): how a
// layer blends with what is under it. Two parameters of the same mode are equal.
package com.vecore.models;

public abstract class BlendParameters {

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    static BlendParameters byName(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "Darken": return new Darken();
            case "Screen": return new Screen();
            case "Overlay": return new Overlay();
            case "Multiply": return new Multiply();
            case "Lighten": return new Lighten();
            case "HardLight": return new HardLight();
            case "SoftLight": return new SoftLight();
            case "LinearBurn": return new LinearBurn();
            case "ColorBurn": return new ColorBurn();
            case "ColorDodge": return new ColorDodge();
            default: return null;
        }
    }

    public static class Darken extends BlendParameters {
    }

    public static class Screen extends BlendParameters {
    }

    public static class Overlay extends BlendParameters {
    }

    public static class Multiply extends BlendParameters {
    }

    public static class Lighten extends BlendParameters {
    }

    public static class HardLight extends BlendParameters {
    }

    public static class SoftLight extends BlendParameters {
    }

    public static class LinearBurn extends BlendParameters {
    }

    public static class ColorBurn extends BlendParameters {
    }

    public static class ColorDodge extends BlendParameters {
    }
}
