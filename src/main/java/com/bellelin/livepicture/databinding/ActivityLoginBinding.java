/*
 * Declares the login layout's binding: it holds the agreement TextView and the login
 * MaterialButton taken from the layout, and three bindable variables (view model, click proxy,
 * spannable agreement text) for a subclass to set and bind. The constructor only stores the two
 * views after the base setup.
 */
package com.bellelin.livepicture.databinding;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.bellelin.livepicture.state.LoginViewModel;
import com.bellelin.livepicture.ui.activity.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreementView;

  @NonNull
  public final MaterialButton loginButton;

  @Bindable
  public LoginViewModel mViewModel;

  @Bindable
  public LoginActivity.ClickProxy mClickProxy;

  @Bindable
  public SpannableString mSpannableText;

  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreementView, MaterialButton loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementView = agreementView;
    this.loginButton = loginButton;
  }
}
