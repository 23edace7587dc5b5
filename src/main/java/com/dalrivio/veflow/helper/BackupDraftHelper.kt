/*
 * Backs up a draft by writing it as a template directory and zipping that directory next to its
 * cover image. It restores a draft by unzipping an archive, rewriting its ownership and
 * timestamps, and inserting it into the database. Both functions suspend and report through
 * callbacks. Success callbacks are switched to Dispatchers.Main. In backupDraft, failure callbacks
 * run on the caller's context.
 */
package com.dalrivio.veflow.helper

import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.ProjectDraft
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.entry.FlowSdkInit
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BackupDraftHelper {
    const val ZIP_NAME = "file.zip"
    const val COVER = "cover.jpg"

    suspend fun backupDraft(
        info: Draft,
        successCallback: (zipPath: String, coverPath: String) -> Unit,
        failedCallback: (msg: String) -> Unit
    ) {
        val projectDraft =
            ProjectDraft(info).apply {
                // The draft JSON is recovered before the template path is resolved, so the name
                // and updateTime are read from the recovered draft.
                recoverDraftJson()
            }
        // A null template path is reported through the failure callback.
        val draftPath = FlowPathUtils.getTemplatePath(projectDraft.draft.name, projectDraft.draft.updateTime) ?: run {
            failedCallback("template path is null")
            return
        }
        val draftZipPath = projectDraft.saveTemplate(draftPath)
        // saveTemplate signals failure by returning a message. Null means the template was
        // written.
        if (draftZipPath != null) {
            failedCallback(draftZipPath)
            return
        }
        try {
            val downloadPath = FlowPathUtils.getDownPath(draftPath) + ".zip"
            val coverPath = FlowPathUtils.getFilePath(draftPath, COVER)
            FileUtils.zip(draftPath, downloadPath, ".nomedia", ZIP_NAME, COVER)
            // Without a cover, both the new archive and the template directory are deleted before
            // failing.
            if (coverPath != null) {
                withContext(Dispatchers.Main){
                    successCallback(downloadPath, coverPath)
                }
            } else {
                FileUtils.deleteAll(downloadPath)
                FileUtils.deleteAll(draftPath)
                failedCallback("cover.jpg is null")
            }
        } catch (e: IOException) {
            FileUtils.deleteAll(draftPath)
            failedCallback("zip failed")
        }
    }

    suspend fun draftParsing(
        zipPath: String,
        draftPath: String,
        ubid:String?,
        successCallback: (id: Long) -> Unit,
        failedCallback: (msg: String) -> Unit
    ) {
        // Clearing the destination first keeps files from an earlier extraction out of the parsed
        // draft. Errors from unzip occur outside the try and propagate to the caller.
        FileUtils.deleteAll(draftPath)
        FileUtils.unzip(zipPath, draftPath)
        try {
            val projectDraft = ProjectDraft.recoverDraftJson(localPath = draftPath)
            projectDraft.draft.apply {
                // The author is set to the current config uuid and cloudId to ubid, which may be
                // null. Both timestamps are set to now.
                author= FlowSdkInit.flowConfig.uuid
                cloudId=ubid
                updateTime= System.currentTimeMillis()
                cloudTime= System.currentTimeMillis()
            }
            // The JSON is saved before the insert, so the files on disk carry the rewritten
            // fields.
            projectDraft.saveDraftJson()
            val insertId = FlowSdkInit.insertDraft(projectDraft.draft)
            withContext(Dispatchers.Main){
                // Only a positive row id counts as success. Zero or negative ids go to the failure
                // callback.
                if (insertId > 0) {
                    successCallback(insertId)
                } else {
                    failedCallback("insert failed")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main){
                // If the exception has no message, its toString is reported instead.
                failedCallback(e.message ?: e.toString())
            }
        }
    }

}
