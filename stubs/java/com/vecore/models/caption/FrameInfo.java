// Stand-in for the closed VECore engine's caption model (com.vecore.models.caption.FrameInfo): one
// picture of an animated caption background and its time (ms).
package com.vecore.models.caption;

public class FrameInfo {
    public int time;
    public String pic;

    public FrameInfo(int time, String pic) {
        this.time = time;
        this.pic = pic;
    }
}
