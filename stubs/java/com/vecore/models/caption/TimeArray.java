// Stand-in for the closed VECore engine's caption model (com.vecore.models.caption.TimeArray): a
// span (ms) of a caption background's frames.
package com.vecore.models.caption;

public class TimeArray {
    private final int begin;
    private final int end;

    public TimeArray(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }
}
