package com.dalrivio.engine.bean.config

import com.dalrivio.engine.bean.BaseSegmentationConfig

/**
 * The matting model: its mode and the bin and param (proto) files.
 */
class MattingSegmentationConfig(
    val mode: Int,
    val binPath: String,
    val protoPath: String
) : BaseSegmentationConfig()
