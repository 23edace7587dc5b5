/*
 * Base binding for a dialog with a title text and a close image, plus a bindable
 * ZeroConsumptionDialog click proxy for its clicks.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.ZeroConsumptionDialog;

public abstract class DialogConsumptionZeroBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView titleText;

  @Bindable
  public ZeroConsumptionDialog.ClickProxy mClickProxy;

  /**
   * Only titleText and closeImage are kept. The LinearLayout and the five other image views passed
   * in are not stored, so code that needs them must find them from the root.
   */
  public DialogConsumptionZeroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView closeImage, LinearLayout imageView1,
      ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7,
      ImageView imageView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.titleText = titleText;
  }
}
