// Stand-in for the closed VECore engine's scene model (com.vecore.models.VideoConfig): the size,
// bit rate, frame rate and background of an exported video.
package com.vecore.models;

import android.graphics.Color;

public class VideoConfig {
    private int width = 1280;
    private int height = 720;
    private int bitRate = 4000000;
    private int frameRate = 30;
    private int backgroundColor = Color.BLACK;
    private boolean hwDecoder = true;

    /** The output's shorter side and its width / height ratio. */
    public void setAspectRatio(int smallestSide, float aspect) {
        if (smallestSide <= 0 || aspect <= 0) {
            return;
        }
        if (aspect >= 1) {
            height = smallestSide;
            width = Math.round(smallestSide * aspect);
        } else {
            width = smallestSide;
            height = Math.round(smallestSide / aspect);
        }
    }

    public void setVideoEncodingBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void enableHWDecoder(boolean enable) {
        this.hwDecoder = enable;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
