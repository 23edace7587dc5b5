/*
 * Declares the main screen's binding: the MagicIndicator and ViewPager from the layout, plus three
 * bindable variables (the MainViewModel and the bottom and pager adapters) that
 * ActivityMainBindingImpl sets and applies to those views. The constructor passes the observable
 * slot count to the base class and stores both views.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.livepicture.adapter.MainButtomAdapter;
import com.bellelin.livepicture.adapter.MainPagerAdapter;
import com.bellelin.livepicture.state.MainViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  public MainViewModel mViewModel;

  @Bindable
  public MainButtomAdapter mBottomAdapter;

  @Bindable
  public MainPagerAdapter mPagerAdapter;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }
}
