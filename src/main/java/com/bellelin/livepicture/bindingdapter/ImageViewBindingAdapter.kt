/*
 * Exposes two data binding adapters for ImageView. One passes a path and display options through a
 * Glide RequestManager to ImageLoadUtils.loadImage. The other sets a drawable resource directly.
 */
package com.bellelin.livepicture.bindingdapter

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.RequestManager

import com.bellelin.livepicture.utils.ImageLoadUtils

import kotlin.jvm.JvmStatic

//图片加载
class ImageViewBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter(
            value = ["glide", "pathVideoConver", "placeholder", "width", "height", "roundedCorner", "defaultImage", "argb"],
            requireAll = false
        )
        /**
         * Because requireAll is false, any attribute left out of the layout arrives as its type's
         * default, so the Booleans are false and the Ints are 0.
         */
        fun loadImageView(
            imageView: ImageView,
            glide: RequestManager?,
            pathVideoConver: String?,
            placeholder: Boolean,
            width: Int,
            height: Int,
            roundedCorner: Int,
            defaultImage: Int,
            argb: Boolean
        ) {
            // Without a RequestManager nothing is loaded, and the view keeps whatever image it
            // already had.
            if (glide == null) return
            ImageLoadUtils.loadImage(
                glide,
                imageView,
                pathVideoConver,
                placeholder,
                width,
                height,
                roundedCorner,
                defaultImage,
                argb
            )
        }

        @JvmStatic
        @BindingAdapter("resource")
        fun resourceImageView(imageView: ImageView, resourceImg: Int) {
            imageView.setImageResource(resourceImg)
        }
    }
}
