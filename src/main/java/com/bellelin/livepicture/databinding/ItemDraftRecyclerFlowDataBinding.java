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
 * Binding for a flow draft row with a single draft variable. draftImage, tvFlowEditName and
 * tvFlowEditTime are the exposed views. backgroundView is accepted but not kept.
 */
public abstract class ItemDraftRecyclerFlowDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView draftImage;

  @NonNull
  public final TextView tvFlowEditName;

  @NonNull
  public final TextView tvFlowEditTime;

  @Bindable
  public DraftFlowAdapterBean draft;

  public ItemDraftRecyclerFlowDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundView, ImageView draftImage, TextView tvFlowEditName,
      TextView tvFlowEditTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draftImage = draftImage;
    this.tvFlowEditName = tvFlowEditName;
    this.tvFlowEditTime = tvFlowEditTime;
  }

  public abstract void setDraft(@Nullable DraftFlowAdapterBean draft);
}
