/*
 * An exception that carries a numeric error code along with its message.
 */
package com.dalrivio.engine.bean

class EngineException(val code: Int, msg: String) : Exception(msg)
