// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served here). Billing is not
// rebuilt: every payment is answered as not paid (resultStatus 6001, the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** orderInfo is the signed order from the app's server; the answer never reports it paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "payment not made");
        result.put("result", "");
        return result;
    }
}
