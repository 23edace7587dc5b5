/*
 * Declares the cloud draft row binding's shared surface: the bound image view, nine bindable
 * values and abstract setters for all of them except update. The values cover the cover URL, the
 * texts, two visibility flags, a default image and a Glide request manager. A concrete binding
 * implements each setter to store its value and schedule a view update.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalrivio.common.widget.loading.LoadingView;

import com.bumptech.glide.RequestManager;

public abstract class ItemDraftRecyclerCloudDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  public String size;

  @Bindable
  public String author;

  @Bindable
  public Integer defaultImage;

  @Bindable
  public Boolean coverVisible;

  @Bindable
  public Boolean progressVisible;

  @Bindable
  public String cover;

  @Bindable
  public RequestManager requestManager;

  @Bindable
  public String tvName;

  @Bindable
  public String update;

  /**
   * Only image is stored as a field. The background and loading view arguments are accepted but
   * not kept by this class.
   */
  public ItemDraftRecyclerCloudDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout backgroundView, ImageView image, LoadingView loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setSize(@Nullable String size);

  public abstract void setAuthor(@Nullable String author);

  public abstract void setDefaultImage(@Nullable Integer defaultImage);

  public abstract void setCoverVisible(@Nullable Boolean coverVisible);

  public abstract void setProgressVisible(@Nullable Boolean progressVisible);

  public abstract void setCover(@Nullable String cover);

  public abstract void setRequestManager(@Nullable RequestManager requestManager);

  public abstract void setTvName(@Nullable String tvName);
}
