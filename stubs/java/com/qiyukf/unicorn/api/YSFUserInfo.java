// Stand-in for the Qiyu customer-service SDK's YSFUserInfo (com.qiyukf.unicorn.api, not served here).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** The user's details as a JSON array of key/value items. */
    public String data;
}
