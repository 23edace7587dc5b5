/*
 * Parcelable pairing of a RectF region with a float angle, serialized through @Parcelize.
 */
package com.dalrivio.veflow.bean.info

import android.graphics.RectF
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AreaInfo(var rectF: RectF, var angle: Float) : Parcelable {

}
