/*
 * Base holder for a size-choice dialog's views: a confirm button, three size buttons and a close
 * image, plus a bindable click proxy. A concrete subclass passes the inflated views to the
 * constructor, where they are fixed as final fields, and assigns mProxyClick later.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.SizeDialog;

public abstract class DialogSizeBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button smallSizeButton;

    @NonNull
    public final Button mediumSizeButton;

    @NonNull
    public final Button largeSizeButton;

    @NonNull
    public final ImageView closeImage;

    @Bindable
    public SizeDialog.ProxyClick mProxyClick;

    public DialogSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button confirmButton, Button smallSizeButton, Button mediumSizeButton,
        Button largeSizeButton, ImageView closeImage) {
        // _localFieldCount tells ViewDataBinding how many observable sources the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.smallSizeButton = smallSizeButton;
        this.mediumSizeButton = mediumSizeButton;
        this.largeSizeButton = largeSizeButton;
        this.closeImage = closeImage;
    }

}
