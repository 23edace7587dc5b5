// Stand-in for MNN kit's InstanceCreatedListener (com.alibaba.android.mnnkit.intf, not served here).
package com.alibaba.android.mnnkit.intf;

public interface InstanceCreatedListener<T> {
    void onSucceeded(T instance);

    void onFailed(int code, Error error);
}
