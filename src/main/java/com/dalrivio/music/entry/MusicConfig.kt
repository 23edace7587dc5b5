/*
 * Holds the base URL setting as a Parcelable. It is built through Builder and written to and read
 * from a parcel by the companion Parceler.
 */
package com.dalrivio.music.entry

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class MusicConfig() : Parcelable {
    var baseUrl: String = ""

    private constructor(builder: Builder) : this() {
        this@MusicConfig.baseUrl = builder.baseUrl
    }

    class Builder {
         var baseUrl: String = ""
        fun setBaseUrl(url: String): Builder {
            this@Builder.baseUrl = url
            return this@Builder
        }
        fun get(): MusicConfig {
            return MusicConfig(this@Builder)
        }
    }

    /**
     * Writes and reads only baseUrl, in the same order, so a field added to the class survives
     * parceling only if both methods handle it. A null string read back becomes empty.
     */
    companion object : Parceler<MusicConfig> {
        override fun MusicConfig.write(parcel: Parcel, flags: Int) {
            parcel.writeString(baseUrl)
        }

        override fun create(parcel: Parcel): MusicConfig = MusicConfig().apply {
            baseUrl = parcel.readString() ?: ""
        }
    }
}
