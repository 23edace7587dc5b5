// Stand-in for the closed VECore engine's GL helpers (com.vecore.gles.ExtTexture): wraps a texture
// id the player hands over (plain: no GL object).
package com.vecore.gles;

public class ExtTexture extends BasicTexture {
    private final int target;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        super(id);
        this.target = target;
    }
}
