// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.opensdk.modelbase, not served here):
// a response, carried to the app's entry activity in the intent's extras.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_TYPE = "wxapi_resp_type";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("wxapi_resp_errcode", errCode);
        bundle.putString("wxapi_resp_errstr", errStr);
        bundle.putString("wxapi_resp_transaction", transaction);
        bundle.putString("wxapi_resp_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wxapi_resp_errcode");
        errStr = bundle.getString("wxapi_resp_errstr");
        transaction = bundle.getString("wxapi_resp_transaction");
        openId = bundle.getString("wxapi_resp_openid");
    }
}
