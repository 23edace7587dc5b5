// Stand-in for MNN kit's MNNMonitor (com.alibaba.android.mnnkit.monitor, not served here): the
// usage-report switch; the stand-in reports nothing either way.
package com.alibaba.android.mnnkit.monitor;

public final class MNNMonitor {
    private static boolean sEnabled = true;

    private MNNMonitor() {
    }

    public static void setMonitorEnable(boolean enabled) {
        sEnabled = enabled;
    }
}
