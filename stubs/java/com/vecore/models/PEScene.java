// Stand-in for the closed VECore engine's photo-editor model (com.vecore.models.PEScene): the main
// image of a picture, over a background image or colour, with a tag. copy() copies.
package com.vecore.models;

import android.graphics.Color;

public class PEScene {
    PEImageObject image;
    PEImageObject background;
    int backgroundColor = Color.BLACK;
    Object tag;

    public PEScene() {
    }

    public PEScene(PEImageObject image) {
        this.image = image;
    }

    public PEImageObject getPEImageObject() {
        return image;
    }

    public void setPEImage(PEImageObject image) {
        this.image = image;
    }

    public PEImageObject getBackground() {
        return background;
    }

    public void setBackground(PEImageObject background) {
        this.background = background;
    }

    /** A plain background colour (the background image is dropped). */
    public void setBackground(int color) {
        backgroundColor = color;
        background = null;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public PEScene copy() {
        PEScene s = new PEScene(image == null ? null : image.copy());
        s.background = background == null ? null : background.copy();
        s.backgroundColor = backgroundColor;
        s.tag = tag;
        return s;
    }
}
