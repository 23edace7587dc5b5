// Stand-in for the closed VECore engine's scene model (com.vecore.models.Watermark): an image drawn
// on exported output at a gravity with x/y offsets (pixels).
package com.vecore.models;

import android.view.Gravity;

public class Watermark {
    public static final int MODE_DEFAULT = 0;

    private final String path;
    private int gravity = Gravity.START | Gravity.TOP;
    private int xAdj;
    private int yAdj;

    public Watermark(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getXAdj() {
        return xAdj;
    }

    public void setXAdj(int xAdj) {
        this.xAdj = xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    public void setYAdj(int yAdj) {
        this.yAdj = yAdj;
    }
}
