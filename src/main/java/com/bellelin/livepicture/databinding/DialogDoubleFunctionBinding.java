/*
 * Base binding for a two-button dialog, exposing the title and both button texts, with a bindable
 * click proxy and bindable title, message and confirm strings.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.DoubleFunctionDialog;

public abstract class DialogDoubleFunctionBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public DoubleFunctionDialog.ProxyClick mClickProxy;

  /**
   * Plain Strings, each set independently. Unlike the view fields, these may be null until
   * assigned.
   */
  @Bindable
  public String mConfirmString;

  @Bindable
  public String mMessageString;

  @Bindable
  public String mTitleString;

  /**
   * messageText is accepted but not kept, so only the title and the two button texts are reachable
   * as fields.
   */
  public DialogDoubleFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView leftButtonText, TextView rightButtonText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
    this.titleText = titleText;
  }
}
