/*
 * Holds a set of colour-adjustment values and turns them into video-engine filter configs, either
 * wrapped in EffectInfo objects that span a clip or as a bare VisualFilterConfig list. Both
 * builders put the base toning filter first and add a vignette filter only when vignetteId is not
 * -1. Template JSON round-trips the eleven toning values plus the vignette strength. vignetteId
 * itself is never written and is rebuilt on read from vignetteValue.
 */
package com.dalrivio.veflow.bean.data

import com.vecore.models.EffectInfo
import com.vecore.models.VisualFilterConfig
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * Defaults are the neutral settings: 1 for contrast and saturation, 0 for the rest, and vignetteId
 * -1 for no vignette.
 */
class ToningInfo(
    var brightnessValue: Float = 0F,
    var contrastValue: Float = 1F,
    var saturationValue: Float = 1F,
    var sharpenValue: Float = 0F,
    var temperatureValue: Float = 0F,
    var tintValue: Float = 0F,
    var hightlightValue: Float = 0F,
    var shadowValue: Float = 0F,
    var graininessValue: Float = 0F,
    var lightSensationValue: Float = 0F,
    var fadeValue: Float = 0F,
    var vignetteId: Int = -1,
    var vignetteValue: Float = 0F,
) : BaseInfo() {

    /**
     * No field here refers to a file, so there is nothing to move and the call always reports
     * success.
     */
    override fun moveFile(rootPath: String, subdirectory: String): Boolean = true

    /**
     * The result always has the toning effect at index 0, covering 0 to videoDuration. Keep it in
     * step with getFilterList, which builds the same configs in the same order.
     */
    fun getEffectList(videoDuration: Float): List<EffectInfo> {
        val effectList = mutableListOf<EffectInfo>()
        val temp = EffectInfo()
        // 0: 基础调色
        val toningConfig = VisualFilterConfig(0)
        toningConfig.apply {
            this.setBrightness(brightnessValue)
            setContrast(contrastValue)
            setSaturation(saturationValue)
            setSharpen(sharpenValue)
            setTemperature(temperatureValue)
            setTint(tintValue)
            setHighlights(hightlightValue)
            setShadows(shadowValue)
            setGraininess(graininessValue)
            setLightSensation(lightSensationValue)
            setFade(fadeValue)
        }

        temp.filterConfig = toningConfig
        temp.applyRange = 0
        temp.setTimelineRange(0f, videoDuration)
        effectList.add(temp)

        // Only the comparison with -1 matters here. Any other vignetteId gives filter id 65553
        // with vignetteValue as its strength.
        if (vignetteId != -1) {
            // 65553: 渐晕
            val vignetteFilter = VisualFilterConfig(65553).apply {
                setDefaultValue(this@ToningInfo.vignetteValue)
            }
            EffectInfo().apply {
                filterConfig = vignetteFilter
                applyRange = 0
                setTimelineRange(0f, videoDuration)
                effectList.add(this)
            }
        }

        return effectList
    }

    /**
     * Builds the same configs as getEffectList without a timeline range, so the caller decides
     * where they apply.
     */
    fun getFilterList(): List<VisualFilterConfig> {
        val list = mutableListOf<VisualFilterConfig>()
        // 0: 基础调色
        val toningConfig = VisualFilterConfig(0)
        toningConfig.apply {
            setBrightness(brightnessValue)
            setContrast(contrastValue)
            setSaturation(saturationValue)
            setSharpen(sharpenValue)
            setTemperature(temperatureValue)
            setTint(tintValue)
            setHighlights(hightlightValue)
            setShadows(shadowValue)
            setGraininess(graininessValue)
            setLightSensation(lightSensationValue)
            setFade(fadeValue)
        }

        list.add(toningConfig)

        if (vignetteId != -1) {
            // 65553: 渐晕
            val vignetteFilter = VisualFilterConfig(65553).apply {
                setDefaultValue(this@ToningInfo.vignetteValue)
            }
            list.add(vignetteFilter)
        }

        return list
    }

    /**
     * A NaN field is written as the neutral value the constructor uses (1 for contrast and
     * saturation, 0 otherwise), so no NaN reaches the JSON. Infinite values are not replaced; if
     * put rejects one, the JSONException makes the method return null instead of a partial object.
     */
    override fun toTemplateJson(): JSONObject? {
        val json = JSONObject()
        try {
            json.put(
                KEY_FILTER_VIGNETTE,
                if (vignetteValue.isNaN()) 0 else vignetteValue
            )
            json.put(
                KEY_FILTER_SHARPNESS,
                if (sharpenValue.isNaN()) 0 else sharpenValue
            )
            json.put(
                KEY_FILTER_SATURATION,
                if (saturationValue.isNaN()) 1 else saturationValue
            )
            json.put(
                KEY_FILTER_CONTRAST,
                if (contrastValue.isNaN()) 1 else contrastValue
            )
            json.put(
                KEY_FILTER_BRIGHTNESS,
                if (brightnessValue.isNaN()) 0 else brightnessValue
            )

            json.put(
                KEY_FILTER_TEMPERATURE,
                if (temperatureValue.isNaN()) 0 else temperatureValue
            )
            json.put(KEY_FILTER_TINT, if (tintValue.isNaN()) 0 else tintValue)
            json.put(
                KEY_FILTER_HIGHLIGHT,
                if (hightlightValue.isNaN()) 0 else hightlightValue
            )
            json.put(KEY_FILTER_SHADOW, if (shadowValue.isNaN()) 0 else shadowValue)
            json.put(
                KEY_FILTER_GRAININESS,
                if (graininessValue.isNaN()) 0 else graininessValue
            )
            json.put(
                KEY_FILTER_LIGHT_SENSATION,
                if (lightSensationValue.isNaN()) 0 else lightSensationValue
            )
            json.put(KEY_FILTER_FADE, if (fadeValue.isNaN()) 0 else fadeValue)
            return json
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * These strings are the template JSON field names; the temperature value is stored under
     * "whiteBalance".
     */
    companion object {

        //亮度
        private const val KEY_FILTER_BRIGHTNESS = "brightness"

        //对比度
        private const val KEY_FILTER_CONTRAST = "contrast"

        //饱和度
        private const val KEY_FILTER_SATURATION = "saturation"

        //锐化
        private const val KEY_FILTER_SHARPNESS = "sharpness"

        // 色温
        private const val KEY_FILTER_TEMPERATURE = "whiteBalance"

        //色调
        private const val KEY_FILTER_TINT = "tint"

        //高亮
        private const val KEY_FILTER_HIGHLIGHT = "highlight"

        //暗部
        private const val KEY_FILTER_SHADOW = "shadows"

        //颗粒
        private const val KEY_FILTER_GRAININESS = "graininess"

        //光感
        private const val KEY_FILTER_LIGHT_SENSATION = "lightSensation"

        //褪色
        private const val KEY_FILTER_FADE = "fade"

        //渐晕
        private const val KEY_FILTER_VIGNETTE = "vignette"

        @JvmStatic
        fun readTemplateJson(json: JSONObject): ToningInfo {
            // optDouble returns NaN for a missing or non-numeric key, so absent fields come back
            // as NaN rather than the constructor defaults. toTemplateJson turns them back into
            // defaults on the next write.
            val vignetteValue = json.optDouble(KEY_FILTER_VIGNETTE).toFloat()
            // Arguments are positional and must follow the constructor order. The vignette counts
            // as off when its strength is NaN or within 0.01 of zero: 0.005 gives vignetteId -1,
            // and 0.3 gives 65553.
            return ToningInfo(
                json.optDouble(KEY_FILTER_BRIGHTNESS).toFloat(),
                json.optDouble(KEY_FILTER_CONTRAST).toFloat(), json.optDouble(
                    KEY_FILTER_SATURATION
                ).toFloat(),
                json.optDouble(KEY_FILTER_SHARPNESS).toFloat(),
                json.optDouble(KEY_FILTER_TEMPERATURE).toFloat(),
                json.optDouble(KEY_FILTER_TINT).toFloat(),
                json.optDouble(KEY_FILTER_HIGHLIGHT).toFloat(), json.optDouble(KEY_FILTER_SHADOW)
                    .toFloat(),
                json.optDouble(KEY_FILTER_GRAININESS).toFloat(), json.optDouble(
                    KEY_FILTER_LIGHT_SENSATION
                ).toFloat(),
                json.optDouble(KEY_FILTER_FADE).toFloat(),
                if (vignetteValue.isNaN() || abs(vignetteValue - 0f) < 0.01f) -1 else 65553,
                vignetteValue,
            )
        }
    }

    /**
     * Copies every adjustment value and the mark fields from BaseInfo, so the copy can be edited
     * without changing this instance.
     */
    fun onCopy(): ToningInfo {
        return ToningInfo(
            brightnessValue,
            contrastValue,
            saturationValue,
            sharpenValue,
            temperatureValue,
            tintValue,
            hightlightValue,
            shadowValue,
            graininessValue,
            lightSensationValue,
            fadeValue,
            vignetteId,
            vignetteValue,
        ).apply {
            markName = this@ToningInfo.markName
            markCover = this@ToningInfo.markCover
            markCoverId = this@ToningInfo.markCoverId
        }
    }

}
