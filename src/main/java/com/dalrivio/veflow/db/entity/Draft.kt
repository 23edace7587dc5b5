package com.dalrivio.veflow.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dalrivio.veflow.utils.FlowUtils

@Keep
@Entity
class Draft(
    val ver: String,
    var name: String,
    var localpath: String,
    val createTime: Long,
    var updateTime: Long,
    var author: String = "1"
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
    var cloudId: String? = null
    var cloudTime: Long = 0L

    /**
     * Example: time 1000 and path p give ver "1", name FlowUtils.longToDate(1000), and createTime
     * and updateTime both 1000.
     */
    constructor(
        time: Long,
        path: String
    ) : this("1", FlowUtils.longToDate(time), path, time, time)

    /**
     * True when there is no cloudId or the draft changed after its last cloud time; for example,
     * cloudTime 100 with updateTime 150 gives true.
     */
    fun isCancelCloud(): Boolean {
        return cloudId == null || cloudTime < updateTime
    }
}
