package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.adapter.DraftFlowAdapterBean;

/**
 * Binding for a flow draft row with a single item variable. image, createText and updateText are
 * the exposed views. backgroundView is accepted but not kept.
 */
public abstract class ItemDraftRecyclerFlowDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView createText;

  @NonNull
  public final TextView updateText;

  @Bindable
  public DraftFlowAdapterBean item;

  public ItemDraftRecyclerFlowDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundView, ImageView image, TextView createText,
      TextView updateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.createText = createText;
    this.updateText = updateText;
  }

  public abstract void setItem(@Nullable DraftFlowAdapterBean item);
}
