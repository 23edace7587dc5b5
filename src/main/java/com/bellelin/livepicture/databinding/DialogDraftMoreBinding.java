/*
 * Base binding for a dialog with share, edit, delete and more images, plus a bindable
 * DraftHomeMoreDialog click proxy that the subclass binds to them.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.DraftHomeMoreDialog;

public abstract class DialogDraftMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView shareImage;

  @Bindable
  public DraftHomeMoreDialog.ClickProxy mClickProxy;

  /**
   * Parameter order (share, edit, delete, more) differs from the field order. Each view is
   * assigned by name, so callers must follow the parameter order.
   */
  public DialogDraftMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shareImage, ImageView editImage, ImageView deleteImage, ImageView moreImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImage = deleteImage;
    this.editImage = editImage;
    this.moreImage = moreImage;
    this.shareImage = shareImage;
  }
}
