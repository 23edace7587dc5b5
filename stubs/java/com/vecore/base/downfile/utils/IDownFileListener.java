// Stand-in for the VECore engine's download library (com.vecore.base.downfile.utils): download
// progress (percent), cancellation and the finished file.
package com.vecore.base.downfile.utils;

public interface IDownFileListener {
    void onProgress(long key, int progress);

    void Canceled(long key);

    void Finished(long key, String localPath);
}
