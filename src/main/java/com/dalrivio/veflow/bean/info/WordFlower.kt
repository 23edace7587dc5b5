package com.dalrivio.veflow.bean.info

/**
 * A flower (styled text) package's config.json: text and stroke colours as [r, g, b], the stroke
 * width and a texture file; effect is what the caption is drawn with.
 */
class WordFlower {
    var ver = 0
    var name = ""
    var textColor: IntArray? = null
    var strokeColor: IntArray? = null
    var strokeWidth = 0f
    var texture: String? = null

    /**
     * Set by FlowerManager.parsingConfig, with the colours resolved and the texture's full path.
     */
    @Transient
    var effect: Effect? = null

    class Effect(val textColor: Int, val strokeColor: Int, val strokeWidth: Float, val texture: String?)
}
