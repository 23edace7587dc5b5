/*
 * Declares the data-binding base for the about-us layout: the shapeable image view it exposes plus
 * two bindable variables, a click proxy and the screen's view model, which the implementation
 * class sets and reacts to.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.bellelin.livepicture.state.AboutUsViewModel;
import com.bellelin.livepicture.ui.activity.AboutUsActivity;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView shapeableImageView;

    @Bindable
    public AboutUsActivity.ClickProxy mClickProxy;

    @Bindable
    public AboutUsViewModel mViewModel;

    public ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView shapeableImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shapeableImageView = shapeableImageView;
    }
}
