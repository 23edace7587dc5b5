// Stand-in for the Qiyu customer-service SDK's YSFOptions (com.qiyukf.unicorn.api, not served here).
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
