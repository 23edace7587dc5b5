// Stand-in for the AppLog analytics SDK's InitConfig (com.bytedance.applog, not served here): holds
// the settings the app makes.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private Picker picker;
    private boolean enablePlay;
    private boolean logEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    /**
     * Only stored here; the real SDK turns on its own debug logging with it.
     */
    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }
}
