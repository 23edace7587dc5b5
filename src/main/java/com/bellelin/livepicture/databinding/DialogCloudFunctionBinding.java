/*
 * Base binding for a dialog with a function image and a close image, holding a bindable
 * CloudFcuntionDialog click proxy that the subclass binds to them.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.CloudFcuntionDialog;

public abstract class DialogCloudFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView functionImage;

  @Bindable
  public CloudFcuntionDialog.ClickProxy mClickProxy;

  /**
   * Both views are assigned by name, so the caller must pass them in this order: close image
   * first, then function image.
   */
  public DialogCloudFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ImageView functionImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.functionImage = functionImage;
  }
}
