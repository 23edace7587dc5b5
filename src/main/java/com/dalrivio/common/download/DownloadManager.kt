package com.dalrivio.common.download

import android.content.Context
import com.dalrivio.common.R
import com.dalrivio.common.utils.NetWorkUtils
import com.dalrivio.common.utils.ToastUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The downloads in flight, one per key.
 */
object DownloadManager {
    private const val THREADS = 3

    private val executor = Executors.newFixedThreadPool(THREADS)
    private val downloads = ConcurrentHashMap<String, DownLoadHelper>()

    /**
     * False while a download of the key runs, and without a network (with a toast).
     */
    @JvmStatic
    fun isCanDownload(context: Context, info: BaseDownload, key: String): Boolean {
        if (downloads.containsKey(key)) {
            return false
        }
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.common_check_network))
            return false
        }
        return true
    }

    /**
     * Registers the download of url into path under key; it runs once start() is called.
     */
    @JvmStatic
    fun addDownload(
        key: String,
        url: String,
        path: String,
        listener: DownLoadHelper.DownloadListener?
    ): DownLoadHelper {
        val helper = DownLoadHelper(key, url, path, listener, executor) { downloads.remove(key, it) }
        downloads.put(key, helper)?.cancel()
        return helper
    }

    /**
     * Cancels every download; their listeners hear nothing more.
     */
    @JvmStatic
    fun closeAll() {
        for (helper in downloads.values.toList()) {
            helper.cancel()
        }
        downloads.clear()
    }
}
