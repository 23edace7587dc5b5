/*
 * Holds a linear-layout root in a public field; getRoot returns that field, null until it has been
 * assigned.
 */
package com.bellelin.livepicture.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class JunkComBellelinLivepictureUiModule29ActivityScreen2Binding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
