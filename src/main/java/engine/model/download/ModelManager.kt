package engine.model.download

import android.content.Context
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.utils.PathUtils
import java.io.File

/**
 * The segmentation models (matting: the subject, segment: the sky), kept under the SDK root in
 * model/ and downloaded from the material server's files/model/.
 */
class ModelManager {

    interface ProgressListener {
        fun begin()

        /**
         * @param progress from 0 to 1
         */
        fun progress(progress: Float)

        fun complete(paramPath: String?, binPath: String?)

        fun failed()
    }

    data class ModelResult(val paramPath: String, val binPath: String)

    private var isMatting = true
    private var isSilent = false
    private var isCancelable = true
    private var mDownload: DownLoadHelper? = null
    private var mListener: ProgressListener? = null

    /**
     * Silent: only the end of the download (complete or failed) is reported.
     */
    fun setSilent(silent: Boolean) {
        isSilent = silent
    }

    /**
     * Not cancelable: cancel() leaves the download running.
     */
    fun setCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    /**
     * The model's files when both are on the device; the kind asked for is the one download()
     * fetches.
     */
    fun getLocalModel(isMatting: Boolean): ModelResult? {
        this.isMatting = isMatting
        val param = modelFile(PARAM) ?: return null
        val bin = modelFile(BIN) ?: return null
        return if (param.isFile && bin.isFile) ModelResult(param.absolutePath, bin.absolutePath) else null
    }

    /**
     * Downloads the param file, then the bin file; the listener hears on the main thread.
     */
    fun download(context: Context, listener: ProgressListener) {
        val param = modelFile(PARAM)
        val bin = modelFile(BIN)
        if (param == null || bin == null) {
            listener.failed()
            return
        }
        mListener = listener
        if (!isSilent) listener.begin()
        downloadFile(0, param) {
            downloadFile(1, bin) {
                listener.complete(param.absolutePath, bin.absolutePath)
            }
        }
    }

    fun cancel() {
        if (isCancelable) {
            mDownload?.cancel()
            mDownload = null
        }
    }

    private fun downloadFile(index: Int, file: File, next: () -> Unit) {
        val name = file.name
        mDownload = DownloadManager.addDownload(
            name, baseUrl() + "files/model/" + name, file.absolutePath,
            object : DownLoadHelper.DownloadListener {
                override fun downloadProgress(key: String, progress: Float) {
                    if (!isSilent) mListener?.progress((index + progress) / 2)
                }

                override fun downloadCompleted(key: String, filePath: String) {
                    next()
                }

                override fun downloadFail(key: String, msg: String) {
                    mListener?.failed()
                }
            }).also { it.start() }
    }

    private fun modelFile(suffix: String): File? {
        val root = PathUtils.getRootPath() ?: return null
        val dir = File(root, "model")
        dir.mkdirs()
        return File(dir, (if (isMatting) "matting" else "segment") + suffix)
    }

    private fun baseUrl(): String {
        val url = System.getProperty("livepicture.server") ?: "https://pesystem.56show.com/"
        return if (url.endsWith("/")) url else "$url/"
    }

    private companion object {
        const val PARAM = ".param"
        const val BIN = ".bin"
    }
}
