/*
 * Holds one preset text style and fills it from a config.json file. Construction resolves
 * localPath from file through FlowPathUtils.getPresetPath, but every style field keeps its default
 * until parsingConfig is called. parsingConfig finds the config with getConfigPath, reads it as
 * JSON, and applies values only when "ver" is at least 1. Colors arrive as four-element arrays in
 * red, green, blue, alpha order, and rgb2Color turns each one into an Android ARGB int.
 */
package com.dalrivio.veflow.bean.info

import com.vecore.base.lib.utils.FileUtils
import com.vecore.base.net.JSONObjectEx
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File
import org.json.JSONException

/**
 * id and file are read-only, so localPath, computed once in the init block, always matches file;
 * only cover can be replaced.
 */
class PresetStyle(val id: String, val file: String, var cover: String) {
    /**
     * 每一个文件名下对应的目录地址
     */
    val localPath: String?
    var textColor = 0
    /**
     * The stroke and shadow values below are read only when their flag is set, so with the flag
     * off they keep whatever they held before.
     */
    var isStroke = false
    var strokeColor = 0
    var strokeValue = 0f
    var isShadow = false
    var shadowColor = 0
    var shadowDistance = 0f
    var shadowRadius = 0f
    var shadowAngle = 0f
    /**
     * Background color as ARGB; each parse resets it to 0 when the label array is missing or too
     * short.
     */
    var label = 0
    var alpha = 1.0f
    var isBold = false
    var isItalic = false
    var isUnderline = false
    var lineSpacing = 0f
    var wordKerning = 0f

    /***
     * 存在config.json的路径
     * @param dir
     * @return
     */
    private fun getConfigPath(dir: String): String? {
        // Stays null when neither dir nor any direct subdirectory holds config.json.
        var out: String? = null
        var out2 = FlowPathUtils.getFilePath(dir, "config.json")
        if (FileUtils.isExist(out2)) {
            return out2
        }
        // Searches only one level deep; listFiles gives null for a non-directory or I/O error, and
        // its order is unspecified, so with several matching subdirectories which one wins is not
        // fixed.
        val outList = File(dir).listFiles()
        if (null != outList) {
            for (out3 in outList) {
                if (out3.isDirectory) {
                    out2 = FlowPathUtils.getFilePath(File(out3, "config.json"))
                    if (FileUtils.isExist(out2)) {
                        out = out2
                        break
                    }
                }
            }
        }
        return out
    }

    private fun rgb2Color(color: IntArray?): Int {
        // Fewer than four entries yield 0, fully transparent. Input [255, 0, 0, 128] maps to
        // argb(128, 255, 0, 0), which is 0x80FF0000.
        return if (null == color || color.size < 4) {
            0
        } else android.graphics.Color.argb(color[3], color[0], color[1], color[2])
    }

    /**
     * 从config中解析文字样式信息
     */
    fun parsingConfig() {
        // A null localPath or no config found returns without changing any field.
        localPath?.let {
            val configPath = getConfigPath(it)
            configPath?.let {
                val fullPath = FlowPathUtils.getFilePath(it)
                val config = FileUtils.readTxtFile(fullPath)
                try {
                    val out = JSONObjectEx(config)
                    // A missing ver key reads as 0, so the whole file is ignored.
                    val version = out.optInt("ver", 0)
                    if (version >= 1) {
                        //文字颜色
                        var jsonArray = out.optJSONArray("textColor")
                        // At least four entries are required; optInt gives 0 for a non-numeric
                        // entry, and entries past index 3 are ignored.
                        if (null != jsonArray && jsonArray.length() > 3) {
                            textColor = rgb2Color(
                                intArrayOf(
                                    jsonArray.optInt(0),
                                    jsonArray.optInt(1),
                                    jsonArray.optInt(2),
                                    jsonArray.optInt(3)
                                )
                            )
                        }
                        //文字外描边
                        isStroke = out.optInt("isStroke") == 1
                        if (isStroke) {
                            jsonArray = out.optJSONArray("strokeColor")
                            if (null != jsonArray && jsonArray.length() > 3) {
                                strokeColor = rgb2Color(
                                    intArrayOf(
                                        jsonArray.optInt(0),
                                        jsonArray.optInt(1),
                                        jsonArray.optInt(2),
                                        jsonArray.optInt(3)
                                    )
                                )
                            }
                            strokeValue = out.optDouble("strokeValue").toFloat()
                        }

                        //字体阴影
                        isShadow = out.optInt("isShadow") == 1
                        if (isShadow) {
                            jsonArray = out.optJSONArray("shadowColor")
                            if (null != jsonArray && jsonArray.length() > 3) {
                                shadowColor = rgb2Color(
                                    intArrayOf(
                                        jsonArray.optInt(0),
                                        jsonArray.optInt(1),
                                        jsonArray.optInt(2),
                                        jsonArray.optInt(3)
                                    )
                                )
                            }
                            shadowDistance = out.optDouble("shadowDistance").toFloat()
                            shadowRadius = out.optDouble("shadowRadius").toFloat()
                            shadowAngle = out.optDouble("shadowAngle").toFloat()
                            // optDouble yields NaN for an absent or non-numeric key, so each
                            // shadow value falls back to 0.
                            if (shadowDistance.isNaN()) {
                                shadowDistance = 0f
                            }
                            if (shadowRadius.isNaN()) {
                                shadowRadius = 0f
                            }
                            if (shadowAngle.isNaN()) {
                                shadowAngle = 0f
                            }
                        }

                        //文字背景
                        jsonArray = out.optJSONArray("label")
                        label = if (null != jsonArray && jsonArray.length() > 3) {
                            rgb2Color(
                                intArrayOf(
                                    jsonArray.optInt(0),
                                    jsonArray.optInt(1),
                                    jsonArray.optInt(2),
                                    jsonArray.optInt(3)
                                )
                            )
                        } else {
                            0
                        }
                        // The has check keeps the default 1.0 when the key is absent, instead of
                        // the NaN that optDouble would return.
                        if (out.has("alpha")) {
                            alpha = out.optDouble("alpha").toFloat()
                        }
                        isBold = out.optInt("isBold") == 1
                        isItalic = out.optInt("isItalic") == 1
                        isUnderline = out.optInt("isUnderline") == 1
                        if (out.has("lineSpacing")) {
                            lineSpacing = out.optDouble("lineSpacing").toFloat()
                        }
                        if (out.has("wordKerning")) {
                            wordKerning = out.optDouble("wordKerning").toFloat()
                        }
                    }
                } catch (e: JSONException) {
                    // Parse errors are only logged; fields assigned before the exception keep
                    // their new values.
                    e.printStackTrace()
                }
            }
        }
    }

    init {
        // Runs after all the property initializers above, since init blocks and initializers
        // execute in declaration order.
        localPath = FlowPathUtils.getPresetPath(file)
    }
}
