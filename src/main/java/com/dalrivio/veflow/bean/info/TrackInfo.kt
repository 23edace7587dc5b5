/*
 * Holds one motion path and converts it to a drawable track or to and from template JSON.
 * getDrawTrack picks a DrawTrack subclass by type and replays the stored points scaled to the
 * given width and height. toTemplateJson and readTemplateJson map type to and from a numeric flow
 * type through TemplateHelper, with THAW also marked by the isErase flag. Reading also adjusts the
 * result: a single point makes the track FIXED, and a SPORTS track gets its angle from its points.
 */
package com.dalrivio.veflow.bean.info

import android.graphics.PointF

import com.dalrivio.common.utils.CommonUtils
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.helper.TemplateHelper
import com.dalrivio.veflow.widget.flowpath.DrawFixedTrack
import com.dalrivio.veflow.widget.flowpath.DrawFreezeTrack
import com.dalrivio.veflow.widget.flowpath.DrawRailingTrack
import com.dalrivio.veflow.widget.flowpath.DrawSportsTrack
import com.dalrivio.veflow.widget.flowpath.DrawThawTrack
import com.dalrivio.veflow.widget.flowpath.DrawTrack
import com.dalrivio.veflow.widget.flowpath.FlowPathView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.abs
import kotlin.math.atan2

class TrackInfo{
    /**
     * DEFAULT means no track: getDrawTrack returns null for it and readTemplateJson rejects it.
     */
    var type = FlowPathView.FlowMode.DEFAULT
    /**
     * A fresh random id per instance, copied into each draw track as mId; readTemplateJson does
     * not restore it.
     */
    var id: String = CommonUtils.getRandomId()
    var speed = 0f
    /**
     * Set only by readTemplateJson, for SPORTS tracks, in whole degrees.
     */
    var angle = 0
    /**
     * Points are multiplied by the view width and height when drawn, so they are kept relative to
     * that size.
     */
    val pointFList = mutableListOf<PointF>()
    /**
     * Applied only to FREEZE and THAW draw tracks, while radius reaches only the SPORTS track;
     * both are written to JSON.
     */
    var strokeWidth = 30f
    var radius = 0.32f

    /**
     * Returns a new draw track for a w by h view. FIXED, FREEZE and THAW read pointFList[0], so
     * they need at least one point, and FIXED ignores the rest; FREEZE and THAW start at the first
     * point and extend through the others.
     */
    fun getDrawTrack(w: Float, h: Float): DrawTrack? {
        when(type) {
            FlowPathView.FlowMode.SPORTS -> {
                val tempTrack = DrawSportsTrack()
                tempTrack.mId = id
                tempTrack.mRadiusScope = radius
                pointFList.forEach {
                    tempTrack.trackToPoint(it.x * w, it.y * h)
                }
                return tempTrack
            }
            FlowPathView.FlowMode.RAILING -> {
                val tempTrack = DrawRailingTrack()
                tempTrack.mId = id
                pointFList.forEach {
                    tempTrack.trackToPoint(it.x * w, it.y * h)
                }
                return tempTrack
            }
            FlowPathView.FlowMode.FIXED -> {
                val tempTrack = DrawFixedTrack()
                tempTrack.mId = id
                tempTrack.mPoint.set(pointFList[0].x * w, pointFList[0].y * h)
                return tempTrack
            }
            FlowPathView.FlowMode.FREEZE -> {
                val tempTrack = DrawFreezeTrack()
                tempTrack.mId = id
                tempTrack.startPoint(pointFList[0].x * w, pointFList[0].y * h)
                val size = pointFList.size
                for (index in 1 until size) {
                    tempTrack.trackToPoint(pointFList[index].x * w, pointFList[index].y * h)
                }
                tempTrack.mStrokeWidth = strokeWidth
                return tempTrack
            }
            FlowPathView.FlowMode.THAW -> {
                val tempTrack = DrawThawTrack()
                tempTrack.mId = id
                tempTrack.startPoint(pointFList[0].x * w, pointFList[0].y * h)
                val size = pointFList.size
                for (index in 1 until size) {
                    tempTrack.trackToPoint(pointFList[index].x * w, pointFList[index].y * h)
                }
                tempTrack.mStrokeWidth = strokeWidth
                return tempTrack
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Writes the speed argument, not the speed field. Returns null when TemplateHelper gives a
     * negative flow type for this type or a put throws.
     */
    fun toTemplateJson(speed: Float): JSONObject? {
        val jsonObject = JSONObject()
        try {
            val flowType = TemplateHelper.getTrack2Flow(type)
            if (flowType < 0) {
                return null
            }
            jsonObject.put(KEY_FLOW_TYPE, flowType)
            // True only for THAW; readTemplateJson passes it back to getFlow2Track along with the
            // flow type.
            jsonObject.put(KEY_ERASE, type == FlowPathView.FlowMode.THAW)
            jsonObject.put(KEY_LINE_WIDTH, strokeWidth)
            jsonObject.put(KEY_SPEED, speed)
            jsonObject.put(KEY_RADIUS, radius)
            val pointArray = JSONArray()
            pointFList.forEach {
                pointArray.put(SizeInfo(it).toJson())
            }
            jsonObject.put(KEY_POINT, pointArray)
        } catch (e: JSONException) {
            return null
        }
        return jsonObject
    }

    companion object {
        private const val KEY_FLOW_TYPE = "flowType"
        private const val KEY_ERASE = "isErase"
        private const val KEY_LINE_WIDTH = "lineWidth"
        private const val KEY_SPEED = "speed"
        private const val KEY_RADIUS = "radius"
        private const val KEY_POINT = "points"
        /**
         * Direction from pre to cur in degrees, from -180 to 180, truncated toward zero; (0,0) to
         * (10,10) gives 45 and (0,0) to (0,10) gives 90.
         */
        private fun getDeg(pre: PointF, cur: PointF): Int {
            return (atan2((cur.y - pre.y).toDouble(), (cur.x - pre.x).toDouble()) * 180 / Math.PI).toInt()
        }
        @JvmStatic
        fun readTemplateJson(json: JSONObject): TrackInfo? {
            // Flow types that map to DEFAULT give null.
            val curType = TemplateHelper.getFlow2Track(json.optInt(KEY_FLOW_TYPE), json.optBoolean(KEY_ERASE))
            if (curType == FlowPathView.FlowMode.DEFAULT) {
                return null
            }
            val trackInfo = TrackInfo()
            trackInfo.type = curType
            // A missing lineWidth or speed makes optDouble return NaN, while radius keeps 0.32
            // unless the key is present.
            trackInfo.strokeWidth = json.optDouble(KEY_LINE_WIDTH).toFloat()
            trackInfo.speed = json.optDouble(KEY_SPEED).toFloat()
            if (json.has(KEY_RADIUS)) {
                trackInfo.radius = json.optDouble(KEY_RADIUS).toFloat()
            }
            val pointJArray = json.optJSONArray(KEY_POINT)
            val ptSize = pointJArray?.length() ?: 0
            pointJArray?.let {
                for (index in 0 until ptSize) {
                    val sizeInfo = SizeInfo()
                    // Points that SizeInfo cannot read are dropped.
                    if (sizeInfo.readJson(pointJArray.optJSONObject(index))) {
                        trackInfo.pointFList.add(sizeInfo.pointF)
                    }
                }
            }
            // Exactly one point turns any type into FIXED, which draws only that point.
            if (trackInfo.pointFList.size == 1) {
                trackInfo.type = FlowPathView.FlowMode.FIXED
            }
            if (trackInfo.type == FlowPathView.FlowMode.SPORTS && trackInfo.pointFList.isNotEmpty()) {
                val lastPoint = trackInfo.pointFList[trackInfo.pointFList.size - 1]
                // Walks back from the end without breaking, so the last assignment comes from the
                // earliest point more than 5 from the final point on either axis. For (0,0),
                // (20,0), (22,1) that is getDeg((0,0),(22,1)) = 2; if all points are within 5,
                // angle stays 0.
                for (index in trackInfo.pointFList.size - 1 downTo 0) {
                    val curPoint = trackInfo.pointFList[index]
                    if (abs(lastPoint.x - curPoint.x) > 5 || abs(lastPoint.y - curPoint.y) > 5) {
                        trackInfo.angle = getDeg(curPoint, lastPoint)
                    }
                }
            }
            return trackInfo
        }
    }
}
