/*
 * Exception carrying a numeric code and a text message for template processing, plus the code
 * constants: 100 for success and 1001 to 1011, one per area such as media, filter, sticker or
 * music.
 */
package com.dalrivio.veflow.bean.info.template

import androidx.annotation.Keep

/**
 * msg is not passed to Exception, so message stays null; read msg instead.
 */
@Keep
class TemplateException(val code: Int, val msg: String) : Exception() {

    companion object {
        const val SUCCESS_CODE = 100

        /**
         * 失败原因定制错误码
         *
         */
        const val ERROR_CODE_MEDIA = 1001
        const val ERROR_CODE_FILTER = 1002
        const val ERROR_CODE_EFFECT = 1003
        const val ERROR_CODE_STICKER = 1004
        const val ERROR_CODE_SUBTITLE = 1005
        const val ERROR_CODE_SUBTITLE_TEMPLATE = 1006
        const val ERROR_CODE_MUSIC = 1007
        const val ERROR_CODE_COLLAGE = 1008
        const val ERROR_CODE_TONING = 1009
        const val ERROR_CODE_MOSAIC = 1010
        const val ERROR_CODE_FILTER_LIQUIFY = 1011
    }
}
