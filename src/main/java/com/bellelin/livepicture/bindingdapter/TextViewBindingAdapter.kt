/*
 * Binds a SpannableString to a TextView through the "privacy" attribute and makes any link spans
 * in it respond to taps.
 */
package com.bellelin.livepicture.bindingdapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

class TextViewBindingAdapter {

    companion object {


        @JvmStatic
        @BindingAdapter("privacy")
        fun privacyText(textView: TextView, spannble: SpannableString) {
            textView.text = spannble
            // Without LinkMovementMethod, taps on ClickableSpan links are not delivered.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
