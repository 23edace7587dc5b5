// Stand-in for the Qiyu customer-service SDK's RequestCallback (com.qiyukf.nimlib.sdk, not served here).
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
