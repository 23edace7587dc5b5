// Stand-in for the closed VECore engine's listeners (com.vecore.listener.ExtraDrawFrameListener):
// extra GL drawing on a media item's frame; returns the texture to show.
package com.vecore.listener;

import com.vecore.models.ExtraDrawFrame;

public interface ExtraDrawFrameListener {
    long onDrawFrame(ExtraDrawFrame frame, long timestamp, Object extra);
}
