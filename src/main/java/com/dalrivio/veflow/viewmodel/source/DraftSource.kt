/*
 * Stores and reads project drafts through the local database's draftDao, and wraps
 * DraftRepository's cloud-draft calls in LiveData results. Local saves run only for drafts with a
 * positive createTime, and the draft JSON is written before the database row is updated. Each
 * cloud call runs on the IO dispatcher through fire, which turns a non-zero response code or a
 * thrown Exception into a failed Result and emits it once. Cloud listings are matched against
 * local download paths, so each entry shows whether its file is already on the device.
 */
package com.dalrivio.veflow.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dalrivio.common.download.DownloadStatue
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.bean.info.DraftCloudInfo
import com.dalrivio.veflow.db.AppDatabase
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.viewmodel.repository.DraftRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

class DraftSource constructor(private val dataBase: AppDatabase) {

    suspend fun saveDraft(info: ProjectDraft, updateTime: Boolean = true, exit:Boolean=false) {
        // A createTime of 0 or less skips the whole save, so the JSON file is not written and the
        // database row is not updated.
        if (info.draft.createTime > 0) {
            if (updateTime) info.draft.updateTime = System.currentTimeMillis();
            // When exit is true, liquify and mosaic resources are moved into the draft's localpath
            // before the JSON is written, so the saved JSON follows the move.
            if(exit){
                info.filterLiquifyInfo.moveResource(info.draft.localpath);
                info.mosaicList.forEach {it.moveResource(info.draft.localpath)}
            }
            // The JSON is saved before updateDraft writes info.draft, which by then carries the
            // refreshed updateTime.
            info.saveDraftJson();
            updateDraft(info);
        }
    }

    suspend fun deleteDraft(draft: Draft) {
        coroutineScope {
           dataBase.draftDao.deleteMusic(draft)
        }
    }

    fun getAllDraft(author: String): LiveData<List<Draft>> {
        return dataBase.draftDao.getDraftAll(author)
    }

    fun getAllDraft2(author: String): List<Draft> {
        return dataBase.draftDao.getDraftAll2(author)
    }

    fun getDraftId(id: Long): LiveData<Draft> {
        return dataBase.draftDao.getDraftInfo(id)
    }


    /**
     * Runs the insert on Dispatchers.IO and returns whatever draftDao.insert returns for the draft
     * row.
     */
    suspend fun insertDraft(info: ProjectDraft) = withContext(Dispatchers.IO) {
        return@withContext dataBase.draftDao.insert(info.draft)
    }

    suspend fun insertDraft(info: Draft) = withContext(Dispatchers.IO) {
        return@withContext dataBase.draftDao.insert(info)
    }

    /**
     * A null project is ignored without error.
     */
    suspend fun updateDraft(info: ProjectDraft?) {
        if (info != null) {
            coroutineScope {
                dataBase.draftDao.update(info.draft)
            }
        }
    }

    suspend fun updateDraft(draft: Draft) {
        coroutineScope {
            dataBase.draftDao.update(draft)
        }
    }

    // Runs the block on the given context and emits its result; exceptions become a failed Result
    private fun <T> fire(
        context: CoroutineContext, block: suspend () -> Result<T>
    ) =
        liveData<Result<T>>(context) {
            // If the block throws an Exception, it is reported as Result.failure instead of
            // escaping the liveData coroutine. Failure results that the block returns itself pass
            // through unchanged.
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure(e)
            }
            emit(result)
        }

    fun createCloudDraft(
        uuid: String,
        duration: Float,
        name: String,
        zipName: RequestBody,
        cover: RequestBody
    ) = fire(Dispatchers.IO) {
        val response = DraftRepository.createCloudDraft(uuid, duration, name, zipName, cover)
        // A code of 0 is treated as success and yields the new draft's ubid. Any other code
        // becomes a failure carrying the code and message.
        if (response.code == 0) {
            val success = Result.success(response.data.ubid)
            success
        } else {
            Result.failure(RuntimeException("response status is " + response.code + " and " + response.msg))
        }
    }

    fun deleteCloudDraft(uuid:String, ubid: String)= fire(Dispatchers.IO){
        val response=DraftRepository.deleteCloudDraft(uuid,ubid);
        if(response.code==0){
            Result.success(response.msg)
        }else{
            Result.failure(RuntimeException("response status is " + response.code + " and " + response.msg))
        }
    }

    fun updateCloudDraft(uuid:String,ubid: String,
                         duration: Float,
                         name: String,
                         zipName: RequestBody,
                         cover: RequestBody)= fire(Dispatchers.IO){
        val response=DraftRepository.updateCloudDraft(uuid,ubid,duration,name,zipName,cover);
        if(response.code==0){
            Result.success(response.msg)
        }else{
            Result.failure(RuntimeException("response status is " + response.code + " and " + response.msg))
        }
    }

    fun getCloudDraft(uuid: String)= fire(Dispatchers.IO){
        val response=DraftRepository.getCloudDraft(uuid);
        if(response.code==0){
            val list=response.draftList
            val result=ArrayList<DraftCloudInfo>()
            list.forEach{
                // Each item's updatetime is overwritten with its createtime. As a result, both the
                // download path and the later sort use the creation time.
                it.updatetime=it.createtime;
                result.add(DraftCloudInfo(it).apply {
                    val path=FlowPathUtils.getDownPath(it.file+it.updatetime);
                    downPath=path;
                    // An entry whose file already exists at the computed path is marked
                    // DOWN_SUCCESS, and any other entry is marked DOWN_NONE.
                    downStatue= if(FlowPathUtils.isDownload(path)) {
                        DownloadStatue.DOWN_SUCCESS
                    }else {
                        DownloadStatue.DOWN_NONE
                    }
                })
            }

            // Orders the list newest first by updatetime, which at this point equals createtime.
            result.sortByDescending { it.cloudDraft.updatetime }

            Result.success(result)
        }else{
            Result.failure(RuntimeException("response status is " + response.code + " and " + response.msg))
        }
    }

}
