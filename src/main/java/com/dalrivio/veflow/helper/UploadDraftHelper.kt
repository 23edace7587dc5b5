/*
 * Uploads a list of draft backups to the cloud one at a time. startUpload stores the list and
 * calls uploadNext. uploadNext finds the first entry whose status is WAIT or FAIL_AGAIN, packages
 * it with BackupDraftHelper.backupDraft on the IO dispatcher, and hands the zip and cover files to
 * upload. upload sends them through DraftSource and observes the result on the owner's lifecycle.
 * onSuccess and onFailed clear the in-flight flag and call uploadNext again, so the chain runs
 * until no eligible entry is left. progressLiveData carries the current BackupInfo while streaming
 * and null between items.
 */
package com.dalrivio.veflow.helper

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.dalrivio.common.utils.NetWorkUtils
import com.dalrivio.common.utils.ToastUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.viewmodel.source.DraftSource

import java.io.File

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.Okio

/**
 * 上传草稿
 */
class UploadDraftHelper(var context: Context, private var owner: LifecycleOwner) :
    LifecycleObserver {
    private var mDraftSource: DraftSource = FlowSdkInit.draftSource
    @Volatile
    private var mUploadIng = false
    /**
     * Cancelling this job in onDestroy cancels every coroutine launched in mUploadScope. The scope
     * has no dispatcher, so a plain launch runs on Dispatchers.Default.
     */
    private val mJob: CompletableJob = Job()
    private var mUploadScope = CoroutineScope(mJob)
    private var mDataList: MutableList<BackupInfo>? = null

    private val progressLiveData = MutableLiveData<BackupInfo>(null)
    val progress: MutableLiveData<BackupInfo>
        get() = progressLiveData

    private fun createCustomRequestBody(file: File, info: BackupInfo): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return MultipartBody.FORM
            }

            /**
             * Equals the number of bytes writeTo streams from the same file.
             */
            override fun contentLength(): Long {
                return file.length()
            }

            // Streams the file in 2 KB chunks and reports the accumulated progress
            override fun writeTo(sink: BufferedSink) {
                try {
                    Okio.source(file).use { source ->
                    val sinkBuffer = Buffer()

                    var bytesRead: Long
                    // read returns -1 at end of file and may return fewer than 2048 bytes per
                    // call.
                    while (source.read(sinkBuffer, 2048).also { bytesRead = it } != -1L) {
                        sink.write(sinkBuffer, bytesRead)
                        // The zip and cover bodies add to the same info.progress, so progress
                        // climbs toward totalSize across both files.
                        info.progress += bytesRead
                        progressLiveData.postValue(info)
                    }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // Rethrowing makes the request itself fail, not complete with a truncated
                    // body.
                    throw e
                }
            }
        }
    }

    private fun judgment(): Boolean {
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.show(context, context.getString(R.string.common_check_network))
            return false
        }
        return true
    }


    private fun onFailed(info: BackupInfo, msg: String?) {
        info.uploadStatue = UploadStatue.FAIL
        info.errorMsg = msg
        mUploadIng = false
        // Null tells observers that no item is currently uploading.
        progressLiveData.postValue(null)
        uploadNext()
    }

    private fun onSuccess(info: BackupInfo) {
        info.uploadStatue = UploadStatue.SUCCESS
        info.draft.cloudTime = System.currentTimeMillis()
        mUploadScope.launch {
            mDraftSource.updateDraft(info.draft)
        }
        // Only successful items leave the list; failed items stay with status FAIL, which
        // uploadNext skips.
        mDataList?.remove(info)
        mUploadIng = false
        progressLiveData.postValue(null)
        uploadNext()
    }


    internal fun upload(info: BackupInfo, zip: File, cover: File) {
        if (!zip.exists() || !cover.exists()) {
            onFailed(info, "zip or cover is null")
            return
        }
        info.progress = 0
        // Example: a 6000-byte zip and a 2000-byte cover give totalSize 8000; streaming the zip
        // brings progress to 6000 and the cover brings it to 8000.
        info.totalSize = zip.length() + cover.length()
        info.uploadStatue = UploadStatue.UPLOAD
        progressLiveData.postValue(info)
        // The update path needs both the update flag and an existing cloudId; otherwise a new
        // cloud draft is created.
        if (info.update && info.draft.cloudId != null) {
            mDraftSource.updateCloudDraft(
                FlowSdkInit.flowConfig.uuid,
                info.draft.cloudId!!,
                0F,
                info.draft.name,
                createCustomRequestBody(zip, info),
                createCustomRequestBody(cover, info)
            ).observe(owner, Observer {
                if (it.isSuccess) {
                    onSuccess(info)
                } else {
                    // After more than 3 failures the cloudId is cleared, so a later attempt takes
                    // the create branch.
                    if (info.failNum > 3)
                        info.draft.cloudId = null
                    onFailed(info, it.toString())
                }
            })
        } else {
            mDraftSource.createCloudDraft(
                FlowSdkInit.flowConfig.uuid,
                0F,
                info.draft.name,
                createCustomRequestBody(zip, info),
                createCustomRequestBody(cover, info)
            ).observe(owner, Observer {
                if (it.isSuccess) {
                    it.getOrNull()?.let {
                        // The returned id, when present, becomes the cloudId used by later
                        // updates.
                        info.draft.cloudId = it
                    }
                    onSuccess(info)
                } else {
                    onFailed(info, it.toString())
                }
            })
        }
    }

    private fun uploadNext() {
        // Only one item is in flight at a time; the finishing callback restarts the chain.
        if (mUploadIng) return
        mDataList?.let { list ->
            if (list.size > 0) {
                for (i in list) {
                    if (i.uploadStatue == UploadStatue.WAIT || i.uploadStatue == UploadStatue.FAIL_AGAIN) {
                        // If the network check fails, the flag stays false and the chain stops
                        // until startUpload is called again.
                        if (judgment()) {
                            mUploadIng = true
                            mUploadScope.launch(Dispatchers.IO) {
                                BackupDraftHelper.backupDraft(
                                    i.draft,
                                    { zip, cover ->
                                        upload(i, File(zip), File(cover))
                                    }, {
                                        onFailed(i, it)
                                    })
                            }
                        } else {
                            mUploadIng = false
                        }
                        // Only the first eligible item starts; the scan ends here.
                        return
                    }
                }
                // The list is not empty but has no eligible item, meaning the remaining items have
                // failed.
                mUploadScope.launch(Dispatchers.Main) {
                    ToastUtils.show(context, context.getString(R.string.flow_upload_failed_prompt))
                }
            } else {
                mUploadScope.launch(Dispatchers.Main) {
                    Toast.makeText(context, "全部上传完毕", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun getUpLoadAllSuccess(): Boolean {
        // True when no list was ever given or onSuccess has removed every item.
        return mDataList == null || mDataList!!.size == 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mJob.cancel()
    }

    fun startUpload(backupInfo: MutableList<BackupInfo>) {
        mDataList = backupInfo
        // The list is replaced even while an upload runs, so the running chain continues with the
        // new list.
        if (!mUploadIng && backupInfo.size > 0 && judgment()) {
            uploadNext()
        }
    }


}
