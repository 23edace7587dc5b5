/*
 * Base binding for a web page layout. It holds the bindable WebViewModel, whose url the subclass
 * loads into the page's WebView, and exposes no view fields.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.state.WebViewModel;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @Bindable
  public WebViewModel mWebViewModel;

  public ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
