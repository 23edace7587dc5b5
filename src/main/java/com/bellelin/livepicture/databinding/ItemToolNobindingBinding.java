/*
 * Exposes a constraint-layout root through getRoot, which returns the public rootView field and so
 * needs it assigned beforehand.
 */
package com.bellelin.livepicture.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemToolNobindingBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
