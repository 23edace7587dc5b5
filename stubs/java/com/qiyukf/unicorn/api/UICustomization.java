// Stand-in for the Qiyu customer-service SDK's UICustomization (com.qiyukf.unicorn.api, not served here).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public boolean hideAudio;
}
