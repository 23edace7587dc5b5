package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.state.VipActivityModel;
import com.bellelin.livepicture.ui.activity.VipActivity;

/**
 * Base type for the VIP layout: the view model (goods, payment choice, countdown) and the clicks.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @Bindable
  public VipActivityModel mViewModel;

  @Bindable
  public VipActivity.ClickProxy mClickProxy;

  public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
