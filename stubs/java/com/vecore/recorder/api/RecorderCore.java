// Stand-in for the VECore engine's camera recorder (com.vecore.recorder.api.RecorderCore): the app
// only releases it on exit, and this stand-in holds nothing to release.
package com.vecore.recorder.api;

public class RecorderCore {

    public static void onDestory() {
    }
}
