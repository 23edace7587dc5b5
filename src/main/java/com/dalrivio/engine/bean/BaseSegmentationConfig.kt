package com.dalrivio.engine.bean

/**
 * What a segmentation engine is built from; each engine has its own config type.
 */
abstract class BaseSegmentationConfig
