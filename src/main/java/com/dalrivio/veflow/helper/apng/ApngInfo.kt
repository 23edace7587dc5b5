package com.dalrivio.veflow.helper.apng

import java.io.File

/**
 * The frames ApngExtractFrames wrote for an animated PNG and the time each one shows.
 *
 * @param frameList the frame files, in order
 * @param itemDuration seconds per frame (the first frame's delay)
 */
class ApngInfo(val frameList: List<String>, val itemDuration: Float) {

    companion object {
        /**
         * Reads the frame delays of apng and lists its extracted frames `<baseName><index>.png`
         * beside it; a frame not written yet ends the list.
         */
        @JvmStatic
        fun createApng(apng: File, baseName: String): ApngInfo {
            val frames = ApngExtractFrames.readChunks(apng)?.let { ApngExtractFrames.readFrames(it) }
                ?: emptyList()
            val list = ArrayList<String>()
            for (index in frames.indices) {
                val file = File(apng.parentFile, "$baseName$index.png")
                if (!file.exists()) break
                list.add(file.absolutePath)
            }
            return ApngInfo(list, frames.firstOrNull()?.delay ?: 0f)
        }
    }
}
