// Stand-in for the closed VECore engine's GL helpers (com.vecore.gles): a texture handle. This
// stand-in renders with the Android canvas, so textures hold an id and flags and no GL object.
package com.vecore.gles;

public abstract class BasicTexture {
    private static int nextId = 1;
    private final int id;
    private boolean opaque;
    private boolean flipVertically;

    BasicTexture(int id) {
        this.id = id;
    }

    BasicTexture() {
        synchronized (BasicTexture.class) {
            this.id = nextId++;
        }
    }

    public int getId() {
        return id;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setFlipperVertically(boolean flip) {
        this.flipVertically = flip;
    }

    public void recycle() {
    }
}
