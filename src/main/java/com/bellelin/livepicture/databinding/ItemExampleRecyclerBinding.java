/*
 * Declares the example item binding: an image view and two bindable variables, an example bean and
 * a loading flag, whose setters a subclass implements to store the value and schedule a rebind.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.adapter.ExampleAdapterBean;
import com.dalrivio.common.widget.loading.LoadingView;

public abstract class ItemExampleRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  public ExampleAdapterBean mExampleBean;

  /**
   * A boxed Boolean, so it may be null as well as true or false.
   */
  @Bindable
  public Boolean mLoading;

  public ItemExampleRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LoadingView loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setExampleBean(@Nullable ExampleAdapterBean exampleBean);

  public abstract void setLoading(@Nullable Boolean loading);
}
