package com.dalrivio.common.download

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService

/**
 * One HTTP download of url into path. It runs on the executor and reports on the main thread;
 * the file is written beside the target and moved into place once it is complete.
 */
class DownLoadHelper internal constructor(
    private val key: String,
    private val url: String,
    private val path: String,
    private val listener: DownloadListener?,
    private val executor: ExecutorService,
    private val onEnd: (DownLoadHelper) -> Unit
) {
    interface DownloadListener {
        /**
         * @param progress from 0 to 1
         */
        fun downloadProgress(key: String, progress: Float)

        fun downloadCompleted(key: String, filePath: String)

        fun downloadFail(key: String, msg: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var isCancel = false

    fun start() {
        executor.execute { download() }
    }

    /**
     * Stops the download; no more callbacks are made.
     */
    fun cancel() {
        isCancel = true
        onEnd(this)
    }

    private fun download() {
        val target = File(path)
        var temp: File? = null
        var connection: HttpURLConnection? = null
        try {
            target.parentFile?.mkdirs()
            // a file of its own, so a cancelled download can't remove the one of its replacement
            temp = File.createTempFile(target.name, ".tmp", target.parentFile)
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("HTTP $code")
            }
            val total = connection.contentLengthLong
            var done = 0L
            var lastReport = 0L
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER)
                    while (true) {
                        if (isCancel) return
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val now = System.currentTimeMillis()
                        if (total > 0 && now - lastReport >= PROGRESS_INTERVAL) {
                            lastReport = now
                            val progress = done.toFloat() / total
                            post(false) { listener?.downloadProgress(key, progress) }
                        }
                    }
                }
            }
            if (isCancel) return
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) {
                throw IOException("Can't move the download to $path")
            }
            post(true) {
                listener?.downloadProgress(key, 1f)
                listener?.downloadCompleted(key, path)
            }
        } catch (e: Exception) {
            post(true) { listener?.downloadFail(key, e.message ?: e.toString()) }
        } finally {
            connection?.disconnect()
            temp?.delete()
        }
    }

    /**
     * Runs the callback on the main thread unless the download was cancelled meanwhile; the last
     * one (end) first takes the download off the manager's list, so the key can be downloaded
     * again from the callback.
     */
    private fun post(end: Boolean, block: () -> Unit) {
        mainHandler.post {
            if (!isCancel) {
                if (end) onEnd(this)
                block()
            }
        }
    }

    private companion object {
        const val TIMEOUT = 30_000
        const val BUFFER = 16 * 1024
        const val PROGRESS_INTERVAL = 200L
    }
}
