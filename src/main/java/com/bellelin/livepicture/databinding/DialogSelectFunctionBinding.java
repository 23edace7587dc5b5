/*
 * Base binding for a dialog offering two choices shown as a first and a second image, plus a
 * bindable SelectFunctionDialog click proxy for their clicks.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.SelectFunctionDialog;

public abstract class DialogSelectFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @Bindable
  public SelectFunctionDialog.ClickProxy mClickProxy;

  /**
   * Both views are required and stored by name. A subclass supplies them from its mapped layout
   * slots.
   */
  public DialogSelectFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
}
