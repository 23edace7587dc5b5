// Stand-in for the closed VECore engine's GL helpers (com.vecore.gles.RawTexture): an offscreen
// render target of a given size (plain: no GL object).
package com.vecore.gles;

public class RawTexture extends BasicTexture {
    private final int width;
    private final int height;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        setOpaque(opaque);
    }
}
