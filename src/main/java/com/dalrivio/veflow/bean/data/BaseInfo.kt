/*
 * Shared base for template items: name and cover fields plus the moveFile and toTemplateJson
 * contract that subclasses implement.
 */
package com.dalrivio.veflow.bean.data

import com.dalrivio.common.utils.CommonUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 基础数据
 * */
abstract class BaseInfo {
    /**
     * A fresh random id per instance, so copies never share it.
     */
    val markId: String = CommonUtils.getRandomId()//唯一id
    var markName = ""//名字
    var markCover = "0"//封面  如果是0则用markCoverId获取封面
    var markCoverId = 0//封面id，与markCover同时存在使用markCover

    @Throws(JSONException::class)
    abstract fun toTemplateJson(): JSONObject?
    abstract fun moveFile(rootPath: String, subdirectory: String): Boolean

}
