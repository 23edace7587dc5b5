/*
 * Declares the tool item binding, which holds an icon view, an action view and a bindable tool
 * bean. A subclass implements setTool to store the bean and schedule a rebind, and the constructor
 * keeps both views in final fields.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.helper.ToolDataHelper;

public abstract class ItemToolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView actionView;

  @Bindable
  public ToolDataHelper.ToolBean mTool;

  public ItemToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.actionView = actionView;
  }

  public abstract void setTool(@Nullable ToolDataHelper.ToolBean tool);
}
