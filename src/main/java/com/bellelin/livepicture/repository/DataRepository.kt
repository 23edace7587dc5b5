/*
 * A lazily created singleton whose suspend methods each fetch or change one piece of data and post
 * the outcome to the MutableLiveData the caller passes in. Network requests go through call, which
 * turns any exception into null, and the method then simply returns. Account-server replies count
 * as success on code 200 and material-server replies on code 0; failure handlers run on the main
 * thread through onMain. Draft methods call the SDKs directly, without call, so their exceptions
 * reach the caller.
 */
package com.bellelin.livepicture.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.MyFour
import com.bellelin.livepicture.bean.AliPayBean
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.GoodsBean
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.livepicture.bean.WXPayBean
import com.bellelin.livepicture.net.RetrofitUtils
import com.bellelin.livepicture.net.UrlConstant
import com.bellelin.publicmodel.UserInfoBean
import com.dalrivio.common.download.DownLoadHelper
import com.dalrivio.common.download.DownloadManager
import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.ResponseDeleteDraft
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.utils.FlowUtils
import com.lannovo.api.IVirtualImageInfo
import com.lannovo.api.PEAPI
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's data: the account server (sign-in, user, goods, orders, payments) through
 * [RetrofitUtils.apiService], the material and cloud server through
 * [RetrofitUtils.lannoVoApiService], and the local drafts through the SDKs (flow drafts in
 * FlowSdkInit, photo-edit drafts in PEAPI). Every result is posted
 * to the LiveData passed in; a failed reply shows its message; a request that can't be made is
 * logged.
 */
class DataRepository private constructor() : BaseDataRepository(), IRemoteSource {

    companion object {
        private const val TAG = "DataRepository"
        val instance: DataRepository by lazy { DataRepository() }
    }

    /**
     * Looked up on every access instead of being cached; the !! throws NullPointerException if
     * defaultMMKV returns null.
     */
    private val mmkv: MMKV get() = MMKV.defaultMMKV()!!

    /** Runs a request; a failure to reach the server is logged and yields null. */
    private suspend fun <T> call(block: suspend () -> T): T? = try {
        block()
    } catch (e: Exception) {
        Log.e(TAG, "request failed", e)
        null
    }

    /**
     * postValue works from any thread, but the failure handlers are moved to the main dispatcher
     * through this wrapper.
     */
    private suspend fun onMain(block: suspend () -> Unit) = withContext(Dispatchers.Main) { block() }

    /**
     * Every material-server request carries appkey and uuid. The extra pairs are put after them,
     * so a pair with either name replaces the default.
     */
    private fun cloudFields(vararg pairs: Pair<String, String>) = hashMapOf(
        "appkey" to FlowSdkInit.APP_KEY, "uuid" to FlowSdkInit.flowConfig.uuid, *pairs
    )

    override suspend fun login(code: String, liveData: MutableLiveData<UserInfoBean>) {
        val data = call { RetrofitUtils.apiService.wxLogin(UrlConstant.WX_LOGIN, hashMapOf("code" to code)) } ?: return
        if (data.code == 200) liveData.postValue(data.data) else onMain { showLoginFailureToast(liveData, data) }
    }

    override suspend fun getUserInfo(userInfo: MutableLiveData<UserInfoBean>) {
        // Only a signed-in user has info to load.
        val userId = mmkv.decodeInt("userId", -1)
        // A stored userId of -1, which is also the default when none is saved, means no request is
        // made and nothing is posted.
        if (userId == -1) return
        val data = call { RetrofitUtils.apiService.queryUserInfo(UrlConstant.QUERY_USERINFO, hashMapOf("userId" to userId)) } ?: return
        if (data.code == 200) userInfo.postValue(data.data) else onMain { showUserInfoToast(data) }
    }

    override suspend fun getUserVipInfo(userVipInfo: MutableLiveData<List<PurchaseInfo>>) {
        val data = call { RetrofitUtils.apiService.queryVipInfo(UrlConstant.QUERY_VIPINFO) } ?: return
        // A successful reply with null data is posted as an empty list, so observers never receive
        // null here.
        if (data.code == 200) userVipInfo.postValue(data.data ?: emptyList()) else onMain { showUserVipInfoToast(data) }
    }

    override suspend fun wxPay(wxPayInfo: MutableLiveData<WXPayBean>, goodId: String) {
        val data = call { RetrofitUtils.apiService.wxPay(UrlConstant.WX_PAY, hashMapOf("goodId" to goodId)) } ?: return
        if (data.code == 200) wxPayInfo.postValue(data.data) else onMain { showWxPayToast(data) }
    }

    override suspend fun aliPay(aliPayInfo: MutableLiveData<AliPayBean>, goodId: String) {
        val data = call { RetrofitUtils.apiService.aliPay(UrlConstant.ALI_PAY, hashMapOf("goodId" to goodId)) } ?: return
        if (data.code == 200) aliPayInfo.postValue(data.data) else onMain { showAliPayToast(data) }
    }

    override suspend fun getGoods(liveData: MutableLiveData<BaseBean<GoodsBean>>) {
        val data = call { RetrofitUtils.apiService.getGoods(UrlConstant.GET_GOODS) } ?: return
        // The whole reply is posted whatever its code, so the observer has to check for success
        // itself.
        liveData.postValue(data)
    }

    override suspend fun getSample(liveData: MutableLiveData<List<CategoryInfo>>) {
        val data = call {
            RetrofitUtils.lannoVoApiService.getCategory(UrlConstant.GET_SAMPLE, cloudFields(
                "ver" to FlowSdkInit.getVersion(), "os" to "android", "lang" to "zh",
                "type" to "flow_model_list", "category" to ""))
        } ?: return
        if (data.code == 0) liveData.postValue(data.dataList.map { CategoryInfo(it) }) else onMain { showSampleCodeToast(data) }
    }

    override suspend fun getDraftEditData(liveData: MutableLiveData<List<IVirtualImageInfo>>) {
        // Read synchronously from the SDK and posted as returned, with no code check and no call
        // wrapper.
        liveData.postValue(PEAPI.getInstance().draftList)
    }

    override suspend fun getDrafrFlowData(liveData: MutableLiveData<List<BackupInfo>>) {
        liveData.postValue(FlowSdkInit.draftSource.getAllDraft2(FlowSdkInit.flowConfig.uuid).map { BackupInfo(it) })
    }

    override suspend fun deleteCloudDraft(
        live: MutableLiveData<Pair<ResponseDeleteDraft, Int>>, index: Int, uuid: String, ubid: String?
    ) {
        val data = call {
            RetrofitUtils.lannoVoApiService.deleteCloudDraft(UrlConstant.CLOUD_DELETE_WORKS,
                hashMapOf("appkey" to FlowSdkInit.APP_KEY, "uuid" to uuid, "ubid" to (ubid ?: "")))
        } ?: return
        // The reply is paired with the row index so the observer knows which entry it concerns;
        // the reply's code is not checked here.
        live.postValue(data to index)
    }

    override suspend fun deleteDraftEdit(info: IVirtualImageInfo, position: Int, deleteDraftEdit: MutableLiveData<Int>) {
        // The position is posted only when deleteDraft returns true.
        if (PEAPI.getInstance().deleteDraft(info)) deleteDraftEdit.postValue(position)
    }

    override suspend fun deleteDraftFlow(info: Draft, position: Int, deleteDraftFlow: MutableLiveData<Int>) {
        FlowSdkInit.deleteDraft(info)
        // The position is posted without any check of the delete result.
        deleteDraftFlow.postValue(position)
    }

    override suspend fun updateDraftFlowName(draft: Draft, index: Int, updateDraftReName: MutableLiveData<Int>) {
        FlowSdkInit.updateDraft(draft)
        updateDraftReName.postValue(index)
    }

    override suspend fun getFlowCloudList(liveData: MutableLiveData<List<DraftCloudInfo>>) {
        val data = call { RetrofitUtils.lannoVoApiService.getCloudDraft(UrlConstant.CLOUD_GET_WORKS, cloudFields()) } ?: return
        // Ordered by updatetime after conversion with FlowUtils.dateToLong, largest value first. A
        // non-zero code posts nothing and runs no handler.
        if (data.code == 0) {
            // newest first
            liveData.postValue(data.draftList.sortedByDescending { FlowUtils.dateToLong(it.updatetime) }
                .map { DraftCloudInfo(it) })
        }
    }

    /** info is an example (CategoryInfo, list "实例") or a cloud draft (DraftCloudInfo, list "云备份"). */
    override suspend fun <T> downloadZIP(liveData: MutableLiveData<MyFour<String, String, *, String>>, info: T) {
        // Destructures a four-element list: download key, source URL, target path and list label.
        // For example, an example item with networkData id 12 yields getKey(12, file URL), that
        // URL, its downPath and the label "实例". Any other type returns before downloading.
        val (key, url, path, list) = when (info) {
            is CategoryInfo -> listOf(CommonUtils.getKey(info.networkData.id, info.networkData.file),
                info.networkData.file, info.downPath, "实例")
            is DraftCloudInfo -> listOf(CommonUtils.getKey(info.cloudDraft.ubid, info.url), info.url, info.downPath, "云备份")
            else -> return
        }
        // The !! casts throw if the key, URL or path is null. Each progress step, completion and
        // failure is posted as a MyFour tagged PROGRESS, SUCCESS or FAIL, together with the key
        // and list label, so one observer can tell downloads and lists apart.
        DownloadManager.addDownload(key!!, url!!, path!!, object : DownLoadHelper.DownloadListener {
            override fun downloadProgress(key: String, progress: Float) {
                liveData.postValue(MyFour("PROGRESS", key, progress, list!!))
            }

            override fun downloadCompleted(key: String, filePath: String) {
                liveData.postValue(MyFour("SUCCESS", key, filePath, list!!))
            }

            override fun downloadFail(key: String, msg: String) {
                liveData.postValue(MyFour("FAIL", key, msg, list!!))
            }
        }).start()
    }

    /** Unzips a downloaded example or cloud draft into a new local draft; posts its id. */
    override suspend fun <T> analysisZIP(liveData: MutableLiveData<Long>, info: T) {
        // An example item has no ubid, so the third element is null; a cloud draft passes its ubid
        // on to the parser.
        val (title, zip, ubid) = when (info) {
            is CategoryInfo -> Triple(info.networkData.name, info.downPath, null)
            is DraftCloudInfo -> Triple(info.cloudDraft.title, info.downPath, info.cloudDraft.ubid)
            else -> return
        }
        // A null download path returns without parsing. The new draft is stamped with the current
        // time; the success callback posts its id, and a failure is only logged.
        FlowSdkInit.draftParsing(title, System.currentTimeMillis(), zip ?: return, ubid,
            { liveData.postValue(it) }, { Log.e(TAG, "draft parsing failed: $it") })
    }
}
