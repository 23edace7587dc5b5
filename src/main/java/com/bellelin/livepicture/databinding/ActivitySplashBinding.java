/*
 * Base binding for the splash layout. It holds no view fields or variables and only forwards its
 * constructor arguments to ViewDataBinding.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
