/*
 * ImageView extension functions that all lead to one private request built with Glide. In that
 * request, a placeholder also serves as the error image, and the size is overridden only when both
 * sides are positive. Center crop and rounded corners are applied together as one transform.
 * loadGif builds exactly the request loadImage does, with centerCrop false.
 */
package com.lannovo.helper

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.graphics.drawable.Drawable

/**
 * Loads a path, url or drawable resource id into the view; round is the corner radius in pixels.
 */
fun ImageView.loadImage(model: Any?, placeholder: Int = 0, round: Int = 0) {
    request(model, 0, 0, placeholder, round, false)
}

fun ImageView.loadImage(model: Any?, width: Int, height: Int, placeholder: Int, round: Int = 0) {
    request(model, width, height, placeholder, round, false)
}

fun ImageView.loadImageCenterCrop(model: Any?, placeholder: Int = 0, round: Int = 0) {
    request(model, 0, 0, placeholder, round, true)
}

/**
 * As loadImage; an animated GIF plays.
 */
fun ImageView.loadGif(model: Any?, width: Int = 0, height: Int = 0, placeholder: Int = 0, round: Int = 0) {
    request(model, width, height, placeholder, round, false)
}

private fun ImageView.request(model: Any?, width: Int, height: Int, placeholder: Int, round: Int, centerCrop: Boolean) {
    var builder: RequestBuilder<Drawable> = Glide.with(this).load(model)
    if (placeholder != 0) {
        // A placeholder of 0 means none. Any other resource id is shown both while the image loads
        // and when loading fails.
        builder = builder.placeholder(placeholder).error(placeholder)
    }
    // Both sides must be above zero: width 200 with height 0 leaves the size to Glide.
    if (width > 0 && height > 0) {
        builder = builder.override(width, height)
    }
    builder = when {
        // Both transformations go in one transform call with CenterCrop first, so the corners are
        // rounded on the cropped picture. For example, round 16 crops the picture to the view,
        // then rounds that result's corners by 16 pixels.
        centerCrop && round > 0 -> builder.transform(CenterCrop(), RoundedCorners(round))
        centerCrop -> builder.centerCrop()
        round > 0 -> builder.transform(RoundedCorners(round))
        else -> builder
    }
    builder.into(this)
}
