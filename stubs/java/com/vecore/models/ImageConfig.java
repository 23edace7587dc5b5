// Stand-in for the closed VECore engine's scene model (com.vecore.models.ImageConfig): the size and
// background colour of an exported image.
package com.vecore.models;

public class ImageConfig {
    private final int width;
    private final int height;
    private final int backgroundColor;

    public ImageConfig(int width, int height, int backgroundColor) {
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
