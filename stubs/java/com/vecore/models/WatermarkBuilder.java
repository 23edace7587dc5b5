// Stand-in for the closed VECore engine's scene model (com.vecore.models.WatermarkBuilder): a
// watermark whose look comes from a view the app builds.
package com.vecore.models;

import android.view.View;

public abstract class WatermarkBuilder {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public abstract View getView();
}
