package com.dalrivio.veflow.bean.info

/**
 * 普通数据
 */
class Normal(var note: String?, var gradient: Int, var color: Array<Color>?)
