// Stand-in for the closed VECore engine's player (com.vecore.PlayerControl): the listener types of
// the video player.
package com.vecore;

public interface PlayerControl {

    /** Playback events, on the main thread; positions are in seconds. */
    interface PlayerListener {
        void onPlayerPrepared();

        boolean onPlayerError(int what, int extra);

        void onPlayerCompletion();

        void onGetCurrentPosition(float position);
    }

    /** Player information; returns whether it was handled. */
    interface OnInfoListener {
        boolean onInfo(int what, int extra, Object obj);
    }
}
