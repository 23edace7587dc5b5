/*
 * Exposes a relative-layout root through getRoot, which returns the public rootView field, so that
 * field must be assigned first.
 */
package com.bellelin.livepicture.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGridviewBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
