// Stand-in for the AppLog analytics SDK's Picker (com.bytedance.applog.picker, not served here): the
// on-screen event picker; this plain one shows nothing.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
