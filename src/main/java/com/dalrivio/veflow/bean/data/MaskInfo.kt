/*
 * Describes one mask: its identity, the local file it is drawn from, and its shape settings
 * (feather, edge, corner radius, angle, invert, center, size and up to four corner points). The
 * code must call registered() first, because it stores the id returned by RegisterManager, and
 * maskObject builds an engine MaskObject only when that id is positive and the type is not NONE.
 * toTemplateJson writes the settings to JSON under the companion keys. readTemplateJson rebuilds a
 * MaskInfo from that JSON with type NONE, so such an instance never yields a maskObject.
 */
package com.dalrivio.veflow.bean.data

import android.graphics.PointF
import com.vecore.BaseVirtual
import com.vecore.models.MaskObject
import com.dalrivio.veflow.bean.info.template.ColorInfo
import com.dalrivio.veflow.bean.info.template.SizeInfo
import com.dalrivio.veflow.bean.type.MaskType
import com.dalrivio.veflow.manager.RegisterManager
import com.dalrivio.veflow.utils.FlowPathUtils
import com.dalrivio.veflow.utils.fileExists
import org.json.JSONException
import org.json.JSONObject

class MaskInfo constructor(
    val id: String,
    val name: String,
    val cover: String,
    val file: String,
    val type: MaskType
) :
    BaseInfo() {
    /**
     * Resolved once, when the object is built, from file; registered() passes this path to
     * RegisterManager.
     */
    var localPath: String? = FlowPathUtils.getMaskPath(file)

    /**
     * Zero means not registered; maskObject treats any value that is not positive the same way.
     */
    private var registerId: Int = 0

    fun registered() {
        // Stores whatever id RegisterManager returns; a result of 0 or less keeps maskObject null.
        registerId = RegisterManager.registeredMask(localPath)
    }

    val maskObject: MaskObject?
        get() {
            if (registerId > 0 && type !== MaskType.NONE) {
                // A new MaskObject is built on each read, so it picks up the current field values
                // every time.
                val mask = MaskObject()
                mask.maskId = registerId
                mask.edgeColor = edgeColor
                mask.feather = feather
                mask.edgeSize = edgeSize
                mask.isInvert = invert
                mask.pointFList = pointF
                mask.angle = angle
                mask.center = center
                mask.size = size
                mask.cornerRadius = cornerRadius
                return mask
            }
            return null
        }
    /**
     * Default center is (0, 0) and default size is 0.5 × 0.5; both are val, so readTemplateJson
     * changes their contents in place.
     */
    val center = PointF(0f, 0f)
    val size = BaseVirtual.SizeF(0.5f, 0.5f)

    /**
     * The corners are in the order top-left, top-right, bottom-right, bottom-left, matching
     * indices 0–3 in both JSON methods.
     */
    val pointF: MutableList<PointF> = ArrayList()

    //<editor-fold desc="模板相关">
    /**
     * 羽化程度
     */
    var feather = 0f

    /**
     * 描边大小
     */
    var edgeSize = 0f

    /**
     * 描边颜色
     */
    var edgeColor = 0

    /**
     * 圆角
     */
    var cornerRadius = 0f

    /**
     * 控制柄角度
     */
    var angle = 0f

    /**
     * 是否反转
     */
    var invert = false

    @Transient
    private var movePath: String? = null
    override fun moveFile(rootPath: String, subdirectory: String): Boolean {
        return true
    }

    @Throws(JSONException::class)
    override fun toTemplateJson(): JSONObject? {
        // Without movePath null is returned, and the collage leaves the mask out.
        val movePath = movePath ?: return null
        val obj = JSONObject()
        movePath.let {
            obj.put(KEY_FOLDER_PATH, it)
            obj.put(KEY_SIZE, SizeInfo().apply {
                setSize(size.width, size.height)
            }.toJson())

            // Distance is the smaller side, e.g. size 0.5 × 0.3 gives 0.3.
            obj.put(KEY_DISTANCE, size.width.coerceAtMost(size.height))

            obj.put(KEY_FEATHER, feather)
            obj.put(KEY_CORNER_RADIUS, cornerRadius)
            obj.put(KEY_DEGREES, angle)
            obj.put(KEY_INVERT, invert)
            obj.put(KEY_CENTER, SizeInfo(center).toJson())
            obj.put(KEY_EDGE_SIZE, edgeSize)
            obj.put(KEY_EDGE_COLOR, ColorInfo(edgeColor).toJson())
            // The code writes corners only when at least four points exist, and it drops any
            // points past index 3.
            if (pointF.size > 3) {
                obj.put(KEY_TOP_LEFT, SizeInfo(pointF[0]).toJson())
                obj.put(KEY_TOP_RIGHT, SizeInfo(pointF[1]).toJson())
                obj.put(KEY_BOTTOM_RIGHT, SizeInfo(pointF[2]).toJson())
                obj.put(KEY_BOTTOM_LEFT, SizeInfo(pointF[3]).toJson())
            }
        }

        return obj
    }

    companion object {
        private const val KEY_FOLDER_PATH = "folderPath"

        //所占百分比
        private const val KEY_SIZE = "sizeF"

        //缩放标准
        private const val KEY_DISTANCE = "distance"

        //羽化
        private const val KEY_FEATHER = "featherStep"

        //圆角
        private const val KEY_CORNER_RADIUS = "cornerRadius"

        //控制柄角度
        private const val KEY_DEGREES = "degrees"

        //是否反转
        private const val KEY_INVERT = "invert"

        //中心点
        private const val KEY_CENTER = "centerF"

        //描边大小
        private const val KEY_EDGE_SIZE = "edgeSize"

        //描边颜色
        private const val KEY_EDGE_COLOR = "edgeColor"


        //四个点
        private const val KEY_TOP_LEFT = "topLeft"
        private const val KEY_TOP_RIGHT = "topRight"
        private const val KEY_BOTTOM_RIGHT = "bottomRight"
        private const val KEY_BOTTOM_LEFT = "bottomLeft"

        /**
         * 设置指定位置的点，缺失的位置先补齐
         */
        private fun setPoint(points: MutableList<PointF>, index: Int, point: PointF) {
            // Example: with an empty list, setting index 2 first adds two zero points, so the list
            // is [(0,0), (0,0), point].
            while (points.size <= index) {
                points.add(PointF())
            }
            points[index] = point
        }

        /**
         * 读取模板数据
         */
        @JvmStatic
        fun readTemplateJson(root: String, json: JSONObject): MaskInfo? {
            val path = FlowPathUtils.getFilePath(root, json.optString(KEY_FOLDER_PATH))
            // Returns null when folderPath is absent or the resolved file does not exist.
            if (path == null || !path.fileExists()) return null
            // The resolved path becomes file, so localPath is derived from it; id, name and cover
            // stay empty.
            val mask = MaskInfo("", "", "", path, MaskType.NONE)
            SizeInfo().apply {
                // The size is overwritten only when readJson reports success; otherwise the 0.5 ×
                // 0.5 default stays.
                val isRead = readJson(json.optJSONObject(KEY_SIZE))
                if (isRead) {
                    mask.size.set(width, height)
                }
            }
            // org.json optDouble returns NaN for a missing key, and that NaN is stored as the
            // float.
            mask.feather = json.optDouble(KEY_FEATHER).toFloat()
            mask.cornerRadius = json.optDouble(KEY_CORNER_RADIUS).toFloat()
            mask.angle = json.optDouble(KEY_DEGREES).toFloat()
            // A missing invert key reads as false.
            mask.invert = json.optBoolean(KEY_INVERT)
            SizeInfo().apply {
                val isRead = readJson(json.optJSONObject(KEY_CENTER))
                if (isRead) {
                    mask.center.set(x, y)
                }
            }
            mask.edgeSize = json.optDouble(KEY_EDGE_SIZE).toFloat()
            mask.edgeColor = ColorInfo(0).readJson(json.optJSONObject(KEY_EDGE_COLOR))
            SizeInfo().apply {
                // Each corner is read on its own, and setPoint pads the list up to that index, so
                // a lone bottomRight still yields three points.
                val isRead = readJson(json.optJSONObject(KEY_TOP_LEFT))
                if (isRead) {
                    setPoint(mask.pointF, 0, PointF(x, y))
                }
            }
            SizeInfo().apply {
                val isRead = readJson(json.optJSONObject(KEY_TOP_RIGHT))
                if (isRead) {
                    setPoint(mask.pointF, 1, PointF(x, y))
                }
            }
            SizeInfo().apply {
                val isRead = readJson(json.optJSONObject(KEY_BOTTOM_RIGHT))
                if (isRead) {
                    setPoint(mask.pointF, 2, PointF(x, y))
                }
            }
            SizeInfo().apply {
                val isRead = readJson(json.optJSONObject(KEY_BOTTOM_LEFT))
                if (isRead) {
                    setPoint(mask.pointF, 3, PointF(x, y))
                }
            }

            return mask
        }
    }


    //</editor-fold>
}
