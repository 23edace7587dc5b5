/*
 * Base holder for a rename dialog's views: a close image, a confirm button and a name text field.
 * It also holds two bindable variables, the view model and the click proxy. A concrete subclass
 * supplies the views once and fills in the variables afterwards.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellelin.livepicture.dialog.UpdateDraftNameDialog;
import com.bellelin.livepicture.state.Dialog_UpdateNameViewModel;

public abstract class DialogUpdateNameBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText nameEdit;

    /**
     * Both bindable variables start null until they are assigned, so any binding code that reads
     * them has to allow for null.
     */
    @Bindable
    public Dialog_UpdateNameViewModel mViewModel;

    @Bindable
    public UpdateDraftNameDialog.ClickProxy mClickProxy;

    public DialogUpdateNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView closeImage, Button confirmButton, EditText nameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.confirmButton = confirmButton;
        this.nameEdit = nameEdit;
    }

}
