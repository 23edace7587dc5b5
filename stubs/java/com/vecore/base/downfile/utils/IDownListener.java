// Stand-in for the VECore engine's download library (com.vecore.base.downfile.utils): a download
// listener that is also told of failures.
package com.vecore.base.downfile.utils;

public interface IDownListener extends IDownFileListener {
    void onFailed(long key, int errorCode);
}
