/*
 * Base binding for a privacy dialog, exposing its title and agree texts, with a bindable click
 * proxy and a bindable SpannableString for the privacy text.
 */
package com.bellelin.livepicture.databinding;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.PrivacyDialog;

public abstract class DialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public PrivacyDialog.ClickProxy mClickProxy;

  /**
   * A SpannableString rather than a String, so the bound text can carry styling spans.
   */
  @Bindable
  public SpannableString mPrivacySpannable;

  public DialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = agreeText;
    this.titleText = titleText;
  }
}
