package com.dalrivio.veflow.bean.info

/**
 * Pairs a nullable int array of colors with a float factor.
 */
class Color(var color: IntArray?, var factor: Float)
