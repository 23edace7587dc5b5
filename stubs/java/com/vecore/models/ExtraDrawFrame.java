// Stand-in for the closed VECore engine's scene model (com.vecore.models.ExtraDrawFrame): the frame
// handed to an ExtraDrawFrameListener (texture, size, rotation, texture matrix).
package com.vecore.models;

public class ExtraDrawFrame {
    public int textureId;
    /** 1 for an external OES texture. */
    public int flags;
    public int width;
    public int height;
    public int degress;
    public float[] transforms = new float[16];
}
