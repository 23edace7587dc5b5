/*
 * Wraps a DewatermarkObject that masks a rectangular region of a video, keeping the chosen style
 * and rectangle in fields so they can be reapplied and saved. init binds the mark object to a
 * video and view, then pushes the current type and rectangle into it. toTemplateJson writes the
 * type index, intensity and four rectangle corners, and readTemplateJson rebuilds an instance from
 * that JSON.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.RectF
import com.vecore.VirtualVideo
import com.vecore.VirtualVideoView
import com.vecore.exception.InvalidArgumentException
import com.vecore.models.DewatermarkObject
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.helper.TemplateHelper
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MosaicInfo : BaseInfo() {

    val markObject = DewatermarkObject()
    /**
     * Owned rectangle that setShowRectF copies into and setStyle hands to the mark object; the
     * default spans 0.4 to 0.6 on both axes.
     */
    val showRectF = RectF(0.4f, 0.4f, 0.6f, 0.6f)
    var type = DewatermarkObject.Type.blur

    fun init(virtualVideo: VirtualVideo?, virtualVideoView: VirtualVideoView?) {
        markObject.setVirtualVideo(virtualVideo, virtualVideoView)
        setStyle(type)
    }

    fun moveResource(path: String){
        markObject.moveToDraft(path)
    }

    fun onCopy(
        virtualVideo: VirtualVideo?,
        virtualVideoView: VirtualVideoView?
    ): MosaicInfo {
        // The copy is bound to the given video and view before setTimeline, and takes its range
        // from the source object's timelineStart and timelineEnd.
        val info = MosaicInfo()
        info.markName = markName
        info.markCover = markCover
        info.markCoverId = markCoverId

        info.markName = markName
        info.markCoverId = markCoverId
        info.type = type
        info.init(virtualVideo, virtualVideoView)
        info.setTimeline(markObject!!.timelineStart, markObject!!.timelineEnd)
        return info
    }

    fun onReset() {
        // Restores the same 0.4 to 0.6 box as the field default.
        setShowRectF(RectF(0.4f, 0.4f, 0.6f, 0.6f))
    }

    fun setShowRectF(rectF: RectF) {
        // Copying into the existing instance keeps showRectF the same object that setStyle passes
        // to setMORectF.
        showRectF.set(rectF)
        markObject.showRectF = showRectF
    }

    fun setStyle(type: DewatermarkObject.Type) {
        // The type is stored before the call, so it stays changed even if setMORectF throws and
        // the exception is only printed.
        this.type = type
        try {
            markObject!!.setMORectF(type, showRectF)
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
    }

    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        return true
    }

    fun setTimeline(start: Float, end: Float) {
        markObject!!.setTimelineRange(start, end)
    }

    override fun toTemplateJson(): JSONObject? {
        val json = JSONObject()
        try {
            json.put("type", TemplateHelper.getMosaicsIndex(type))
            json.put("intensity", markObject.value)
            // Corners go clockwise from top-left: (left, top), (right, top), (right, bottom),
            // (left, bottom).
            val jsonArray = JSONArray()
            jsonArray.put(
                SizeInfo(
                    showRectF.left,
                    showRectF.top
                ).toJson()
            )
            jsonArray.put(
                SizeInfo(
                    showRectF.right,
                    showRectF.top
                ).toJson()
            )
            jsonArray.put(
                SizeInfo(
                    showRectF.right,
                    showRectF.bottom
                ).toJson()
            )
            jsonArray.put(
                SizeInfo(
                    showRectF.left,
                    showRectF.bottom
                ).toJson()
            )
            json.put("pointsArray", jsonArray)
        } catch (e: JSONException) {
            return null
        }
        return json
    }

    companion object {
        /**
         * 本地草稿箱解析
         */
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): MosaicInfo {
            val info = MosaicInfo()
            info.setStyle(TemplateHelper.getMosaicsType(json.optInt("type")))
            info.markObject.value = json.optDouble("intensity").toFloat()

            val jsonArray = json.optJSONArray("pointsArray")
            // Needs at least four points, but only entries 0 and 2, the top-left and bottom-right
            // corners written by toTemplateJson, are read back; otherwise the default rectangle
            // stays.
            if (jsonArray != null && jsonArray.length() > 3) {
                val s1 = SizeInfo()
                s1.readJson(jsonArray.optJSONObject(0))
                val s2 = SizeInfo()
                s2.readJson(jsonArray.optJSONObject(2))
                info.showRectF.left = s1.x
                info.showRectF.top = s1.y
                info.showRectF.right = s2.x
                info.showRectF.bottom = s2.y
            }
            return info
        }
    }
}
