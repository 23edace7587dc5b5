/*
 * Holds typed references to the views of a settings screen layout, along with two bindable
 * variables: a click proxy and a MoreViewModel. A subclass assigns the variables through its
 * setters and pushes their values into the views. The constructor receives the root and each view
 * located during layout mapping, and keeps ten of those views in final fields.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.bellelin.livepicture.state.MoreViewModel;
import com.bellelin.livepicture.ui.activity.MoreActivity;

public abstract class ActivityMoreBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout aboutUsLayout;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final RelativeLayout clearCacheLayout;

  @NonNull
  public final RelativeLayout clickVersionLayout;

  @NonNull
  public final RelativeLayout destroyUserLayout;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final RelativeLayout praiseLayout;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  @NonNull
  public final TextView versionText;

  /**
   * May be null. Clicks read this field when they happen, so a missing proxy makes them do nothing
   * rather than fail.
   */
  @Bindable
  public MoreActivity.ClickProxy mClickProxy;

  /**
   * Source of the cache text, title and version strings. Replacing it through the subclass setter
   * schedules a pass that rereads all three strings.
   */
  @Bindable
  public MoreViewModel mViewModel;

  /**
   * Parameter order follows the layout slots, not the field order. The subclass passes slot 8 as
   * aboutUsLayout and slot 3 as versionText, so keep slot indices and parameters paired when
   * editing either side.
   */
  public ActivityMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutUsLayout, TextView versionText, RelativeLayout clearCacheLayout,
      TextView cacheText, ImageView imageView6, ImageView imageView8, ImageView imageView9,
      ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13,
      RelativeLayout praiseLayout, RelativeLayout privacyLayout, MaterialButton logoutButton,
      RelativeLayout destroyUserLayout, RelativeLayout userAgreementLayout,
      RelativeLayout clickVersionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsLayout = aboutUsLayout;
    this.cacheText = cacheText;
    this.clearCacheLayout = clearCacheLayout;
    this.clickVersionLayout = clickVersionLayout;
    this.destroyUserLayout = destroyUserLayout;
    this.logoutButton = logoutButton;
    this.praiseLayout = praiseLayout;
    this.privacyLayout = privacyLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.versionText = versionText;
  }
}
