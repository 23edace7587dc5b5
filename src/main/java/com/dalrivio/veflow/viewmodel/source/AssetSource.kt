/*
 * Supplies fixed catalogs of mask options and preset styles as LiveData. Each list is built on
 * Dispatchers.IO and emitted once when the LiveData becomes active. Every mask entry pairs an id
 * and a label with a preview image and a zip resource, both under the app's assets, and with a
 * MaskType. Preset styles are generated by index rather than listed. Each call returns a new
 * LiveData, so callers that want one shared list must hold on to the returned instance.
 */
package com.dalrivio.veflow.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dalrivio.veflow.bean.data.MaskInfo
import com.dalrivio.veflow.bean.info.PresetStyle
import com.dalrivio.veflow.bean.type.MaskType
import kotlinx.coroutines.Dispatchers

object AssetSource {
    fun getMaskAll(): LiveData<List<MaskInfo>> = liveData(Dispatchers.IO) {
        val list = ArrayList<MaskInfo>()
        // The only entry with no zip path, used for MaskType.NONE.
        list.add(MaskInfo(
            "0",
            "无",
            "file:///android_asset/mask/none.png",
            "",
            MaskType.NONE
        ))
        // Ids run "0" to "7" in list order, matching each entry's position. Zip names are
        // capitalised while preview names are lower-case.
        list.add(MaskInfo(
            "1",
            "线性",
            "file:///android_asset/mask/linear.png",
            "asset://mask/Linear.zip",
            MaskType.LINE
        ))
        list.add(MaskInfo(
            "2",
            "镜面",
            "file:///android_asset/mask/mirror.png",
            "asset://mask/Mirror.zip",
            MaskType.MIRROR
        ))
        list.add(MaskInfo(
            "3",
            "圆形",
            "file:///android_asset/mask/round.png",
            "asset://mask/Round.zip",
            MaskType.ROUND
        ))
        list.add(MaskInfo(
            "4",
            "矩形",
            "file:///android_asset/mask/rectangle.png",
            "asset://mask/Rectangle.zip",
            MaskType.RECTANGLE
        ))
        list.add(MaskInfo(
            "5",
            "五角星",
            "file:///android_asset/mask/star.png",
            "asset://mask/Star.zip",
            MaskType.STAR
        ))
        list.add(MaskInfo(
            "6",
            "爱心",
            "file:///android_asset/mask/love.png",
            "asset://mask/Love.zip",
            MaskType.LOVE
        ))
        list.add(MaskInfo(
            "7",
            "四边形",
            "file:///android_asset/mask/quadrilateral.png",
            "asset://mask/Quadrilateral.zip",
            MaskType.QUADRILATERAL
        ))
        // The list is emitted once and not changed afterwards.
        emit(list)
    }


    fun getPresetStyleAll(): LiveData<List<PresetStyle>> = liveData(Dispatchers.IO) {
        val folder = "preset"
        val length = 18

        val list = ArrayList<PresetStyle>()
        for (i in 1..length) {
            list.add(
                PresetStyle(
                    "$i",
                    "asset://${folder}/${folder}${i}.zip",
                    "file:///android_asset/${folder}/${folder}_$i.png"
                )
            )
        }
        // A single emission, like getMaskAll, once all 18 entries are built.
        emit(list)
    }
}
