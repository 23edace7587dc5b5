/*
 * Base binding for a dialog whose root layout is exposed as a field, with a bindable click proxy
 * and a bindable consumption string that a subclass binds into the layout.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.ConsumptionDialog;

public abstract class DialogConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  public ConsumptionDialog.ClickProxy mClickProxy;

  /**
   * Plain String with no observable wrapper, so a change reaches the views only through the
   * subclass setter and its rebind.
   */
  @Bindable
  public String mConsumptionText;

  public DialogConsumptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
