/*
 * Finds the config file for a package path, parses it with the shared Gson into a WordFlower and
 * keeps the result per path string, so a later call with the same path returns that same object.
 * Before caching, it derives the flower's Effect: colours from the RGB arrays, and the texture
 * resolved against the folder the config was found in.
 */
package com.dalrivio.veflow.manager

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vecore.base.lib.utils.FileUtils
import com.dalrivio.veflow.bean.info.WordFlower
import com.dalrivio.veflow.helper.gson.Gson
import com.dalrivio.veflow.utils.FlowPathUtils
import java.io.File

/**
 * Reads flower packages, once per path.
 */
object FlowerManager {
    /**
     * Only successful parses are stored, so a path that yields null is read from disk again on
     * every call.
     */
    private val mParsingData: HashMap<String, WordFlower> = HashMap()

    /**
     * The flower in path (its config.json there or in a folder below), or null when there is none.
     */
    fun parsingConfig(path: String?): WordFlower? {
        if (path == null || TextUtils.isEmpty(path)) {
            return null
        }
        mParsingData[path]?.let { return it }
        val parent = FlowPathUtils.getConfigParentPath(path, ValueManager.CONFIG) ?: return null
        val data = FileUtils.readTxtFile(File(parent, ValueManager.CONFIG))
        if (TextUtils.isEmpty(data)) {
            return null
        }
        val flower = Gson.instance?.fromJson<WordFlower>(data, object : TypeToken<WordFlower?>() {}.type)
            ?: return null
        flower.effect = WordFlower.Effect(
            toColor(flower.textColor, Color.WHITE),
            toColor(flower.strokeColor, Color.TRANSPARENT),
            flower.strokeWidth,
            flower.texture?.let { FlowPathUtils.getFilePath(parent, it) }
        )
        mParsingData[path] = flower
        return flower
    }

    /**
     * An array with fewer than three entries gives the default, and extra entries are ignored; for
     * example, [255, 0, 0] gives opaque red.
     */
    private fun toColor(rgb: IntArray?, default: Int): Int =
        if (rgb == null || rgb.size < 3) default else Color.rgb(rgb[0], rgb[1], rgb[2])
}
