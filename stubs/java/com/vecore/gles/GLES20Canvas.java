// Stand-in for the closed VECore engine's GL helpers (com.vecore.gles.GLES20Canvas): a canvas
// drawing textures into render targets. Plain: no GL context exists here, so drawing does
// nothing; the texture-matrix rotation is real.
package com.vecore.gles;

import android.opengl.Matrix;

public class GLES20Canvas {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void beginRenderTarget(RawTexture texture) {
    }

    public void endRenderTarget() {
    }

    public void deleteRecycledResources() {
    }

    public void drawTexture(BasicTexture texture, float[] transform, int x, int y, int w, int h) {
    }

    /** Rotates a 4x4 texture matrix by degrees about the texture's centre. */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        if (matrix == null || matrix.length < 16 || degrees % 360 == 0) {
            return;
        }
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.translateM(rotation, 0, 0.5f, 0.5f, 0);
        Matrix.rotateM(rotation, 0, degrees, 0, 0, 1);
        Matrix.translateM(rotation, 0, -0.5f, -0.5f, 0);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, matrix, 0, rotation, 0);
        System.arraycopy(result, 0, matrix, 0, 16);
    }
}
