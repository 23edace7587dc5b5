/*
 * Declares the eight views and three bindable variables of one backup row; a subclass implements
 * the abstract setters that turn remark, isSelectMode and info into view updates. The constructor
 * only stores the views it is given, so callers must pass them in the declared order. The
 * variables stay null until they are set.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.adapter.BackUpItemBean;

/**
 * Base type for one draft row of the upload list: cover, name, author, size, update time, the
 * selection box and the remark shown in selection mode.
 */
public abstract class ItemBackupBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView updateText;

  @Bindable
  protected String remark;

  /**
   * A boxed Boolean, so besides true and false it can hold null, which the setter accepts.
   */
  @Bindable
  protected Boolean isSelectMode;

  @Bindable
  protected BackUpItemBean info;

  public ItemBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView copyIcon, ImageView coverImage, TextView authorText,
      TextView nameText, TextView remarkText, TextView sizeText, TextView updateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.copyIcon = copyIcon;
    this.coverImage = coverImage;
    this.authorText = authorText;
    this.nameText = nameText;
    this.remarkText = remarkText;
    this.sizeText = sizeText;
    this.updateText = updateText;
  }

  public abstract void setRemark(@Nullable String remark);

  public abstract void setIsSelectMode(@Nullable Boolean isSelectMode);

  public abstract void setInfo(@Nullable BackUpItemBean info);
}
