package com.dalrivio.engine.listener

interface OnEngineExtraListener {
    /**
     * The extra is registered and its engine ready.
     */
    fun init()

    fun onFail(code: Int, msg: String)
}
