package com.dalrivio.common.bean

/**
 * A failure handed back through a coroutine continuation; the message is shown to the user.
 */
class CoroutineException(message: String) : Exception(message)
