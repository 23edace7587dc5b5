/*
 * Shows a privacy notice whose two bracketed agreement titles are clickable links, and reports the
 * user's choice through the agree and refuse callbacks. getDataBindingConfig builds the styled
 * text and attaches one ClickableSpan per agreement; each span opens its URL with an ACTION_VIEW
 * intent. The text goes to the layout along with the view model and ClickProxy. Unlike the other
 * dialogs here, canclable returns false.
 */
package com.bellelin.livepicture.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bellelin.livepicture.R
import com.bellelin.livepicture.base.BaseDialog
import com.bellelin.livepicture.base.DataBindingConfig
import com.bellelin.livepicture.state.Dialog_PrivacyViewModel

class PrivacyDialog(context: Context,val _agree:() ->Unit,val _refuse:() ->Unit) : BaseDialog(context) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must come from a single thread.
     */
    private val privacyViewModel:Dialog_PrivacyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        Dialog_PrivacyViewModel()
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it. The two span classes differ only in
     * their names.
     */
    class PrivacyAgreementSpan(val context: Context, val url:String) : ClickableSpan(){
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        /**
         * Calls super first so the default link styling applies, then replaces the color and turns
         * off the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#2928FF")
            ds.isUnderlineText = false
        }

    }

    class UserAgreementSpan(val context: Context, val url:String) : ClickableSpan(){
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#2928FF")
            ds.isUnderlineText = false
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val bindingConfig = DataBindingConfig(R.layout.dialog_privacy, 65, privacyViewModel).addBindinParam(63, ClickProxy())
        val spanbleStr = SpannableString("欢迎使用照片流动APP!我们非常重视您的隐私和个人信息保护。"+
                "在您使用该应用之前,请认真阅读《服务协议》及《隐私政策》,您同意并接受全部条款后方可开始使用照片流动。")
        // Offsets cover the two bracketed agreement titles in the text above
        spanbleStr.setSpan(PrivacyAgreementSpan(context, "https://www.vendor.example/docs/livepicture_100.html"),45, 51, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanbleStr.setSpan(UserAgreementSpan(context, "https://www.vendor.example/docs/livepicture_101.html"),52, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // setSpan treats end offsets as exclusive, so the spans cover offsets 45 to 50 and 52 to
        // 57, leaving offset 51 unlinked.
        bindingConfig.addBindinParam(64,spanbleStr)
        return bindingConfig;
    }

    override fun canclable(): Boolean {
        return false
    }

    inner class ClickProxy{
        fun agree(){
            // Dismisses before running the callback, which is the reverse of the order the other
            // dialogs here use.
            dismiss()
            _agree()
        }

        fun refuse(){
            dismiss()
            _refuse()
        }
    }
}
