package com.dalrivio.veflow.bean

/**
 * @Description 导出参数
 */
data class ExportConfig(
    val type: ExportType = ExportType.VIDEO,
    var smallestSide: Int = 720,
    val duration: Float = 6F,
    val frameRate: Int = 30,
    val bitRate: Float = 8.0F,
    var watermark: Boolean = false
)
