/*
 * Base holder for an upload-cover dialog with title, cancel and confirm text views, plus a
 * bindable view model and click proxy. The constructor stores the three text views, which stay
 * fixed for the life of the binding; the bindable fields start null and are assigned later.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.UpLoadCoverDialog;
import com.bellelin.livepicture.state.Dialog_UploadCoverViewModel;

public abstract class DialogUploadCoverBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @Bindable
    public Dialog_UploadCoverViewModel mViewModel;

    @Bindable
    public UpLoadCoverDialog.ProxyClick mProxyClick;

    public DialogUploadCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView cancelText, TextView confirmText,
        TextView tipsCloseQrcodeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

}
