/*
 * Declares the sample item binding with one bindable text variable; a subclass implements setText
 * to store it and schedule a rebind.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSampleRecyclerDataBinding extends ViewDataBinding {
  @Bindable
  public String mText;

  public ItemSampleRecyclerDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);
}
