package com.dalrivio.veflow.widget.mask

import mask.shape.DoubleLineMask
import mask.shape.HeartMask
import mask.shape.LineMask
import mask.shape.MaskBase
import mask.shape.OvalMask
import mask.shape.RectMask
import mask.shape.RectangleMask
import mask.shape.StarMask

/**
 * The shape drawn over the preview while a picture-in-picture mask is edited: the geometric masks
 * of mask.shape, each under the name the flow editor gives it.
 */
typealias MaskRender = MaskBase
typealias LinearRender = LineMask
typealias MirrorRender = DoubleLineMask
typealias CircularRender = OvalMask
typealias RectangleRender = RectangleMask
typealias FiveStarRender = StarMask
typealias LoveRender = HeartMask
typealias QuadrilateralRender = RectMask

