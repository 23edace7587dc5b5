/*
 * Declares the suspend operations a remote data source offers: samples, local and cloud drafts,
 * login, user and VIP info, two payment calls, goods, and zip download and parsing. No method
 * returns a value; each takes a MutableLiveData for its result, so callers observe those objects
 * rather than awaiting a return. Delete and rename calls take a list index or position alongside
 * the item.
 */
package com.bellelin.livepicture.repository

import androidx.lifecycle.MutableLiveData
import com.bellelin.livepicture.MyFour
import com.bellelin.livepicture.bean.AliPayBean
import com.bellelin.livepicture.bean.BaseBean
import com.bellelin.livepicture.bean.GoodsBean
import com.bellelin.livepicture.bean.PurchaseInfo
import com.bellelin.livepicture.bean.WXPayBean
import com.bellelin.publicmodel.UserInfoBean
import com.lannovo.api.IVirtualImageInfo
import com.dalrivio.veflow.bean.ResponseDeleteDraft
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.entity.Draft

interface IRemoteSource {

    suspend fun getSample(liveData: MutableLiveData<List<CategoryInfo>>)

    suspend fun getDraftEditData(liveData: MutableLiveData<List<IVirtualImageInfo>>)

    suspend fun getDrafrFlowData(liveData: MutableLiveData<List<BackupInfo>>)

    /**
     * uuid is required while ubid may be null; the result pairs the delete response with an Int.
     */
    suspend fun deleteCloudDraft(
        live: MutableLiveData<Pair<ResponseDeleteDraft, Int>>,
        index: Int,
        uuid: String,
        ubid: String?
    )

    /**
     * Takes the position alongside the item, and the LiveData carries an Int.
     */
    suspend fun deleteDraftEdit(info: IVirtualImageInfo, position: Int, deleteDraftEdit: MutableLiveData<Int>)

    suspend fun deleteDraftFlow(info: Draft, position: Int, deleteDraftFlow: MutableLiveData<Int>)

    suspend fun updateDraftFlowName(draft: Draft, index: Int, updateDraftReName: MutableLiveData<Int>)

    suspend fun getFlowCloudList(liveData: MutableLiveData<List<DraftCloudInfo>>)

    suspend fun login(code: String, liveData: MutableLiveData<UserInfoBean>)

    suspend fun getUserInfo(userInfo: MutableLiveData<UserInfoBean>)

    suspend fun getUserVipInfo(userVipInfo: MutableLiveData<List<PurchaseInfo>>)

    suspend fun wxPay(wxPayInfo: MutableLiveData<WXPayBean>, goodId: String)

    suspend fun aliPay(aliPayInfo: MutableLiveData<AliPayBean>, goodId: String)

    suspend fun getGoods(liveData: MutableLiveData<BaseBean<GoodsBean>>)

    /**
     * Generic over info, so implementations choose which info types they handle; its LiveData type
     * matches the one filled by postCloudDownLoadSuccess and postExampleDownloadSuccess.
     */
    suspend fun <T> downloadZIP(
        liveData: MutableLiveData<MyFour<String, String, *, String>>,
        info: T
    )

    /**
     * Generic like downloadZIP, but its result LiveData holds a Long.
     */
    suspend fun <T> analysisZIP(liveData: MutableLiveData<Long>, info: T)
}
