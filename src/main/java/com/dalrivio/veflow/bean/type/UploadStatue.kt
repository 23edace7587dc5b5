package com.dalrivio.veflow.bean.type

/**
 * State of a draft in the backup upload queue.
 */
enum class UploadStatue {
    DEFAULT, WAIT, UPLOAD, SUCCESS, FAIL, FAIL_AGAIN
}
