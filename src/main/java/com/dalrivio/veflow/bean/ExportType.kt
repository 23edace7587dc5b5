package com.dalrivio.veflow.bean

/**
 * What an export writes.
 */
enum class ExportType {
    VIDEO, GIF
}
