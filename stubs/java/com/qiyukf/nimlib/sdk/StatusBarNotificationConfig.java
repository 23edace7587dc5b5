// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig (com.qiyukf.nimlib.sdk,
// not served here): the default notification settings; the stand-in posts no notifications.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
