/*
 * Abstract editing-panel fragment that routes the cancel and confirm buttons to onCancel2 and
 * onSure2 and offers a shared discard-changes dialog. onAttach casts the host context to
 * ConfirmListener, so a hosting activity must implement it or attaching fails with
 * ClassCastException. The buttons are looked up in onViewCreated, after the subclass's
 * onCreateView has filled rootView.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.SysAlertDialog;

import app.ui.confirm.ConfirmListener;

public abstract class BaseFragment extends AbsBaseFragment {
    public ConfirmListener host;

    /**
     * 取消
     */
    public abstract void onCancel2();

    /**
     * 确定
     */
    public abstract void onSure2();


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (ConfirmListener) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either button may be absent from a layout, and a missing one is simply left unwired.
        View ivCancel = findView(R.id.ivCancel);
        if (ivCancel != null) {
            ivCancel.setOnClickListener(this::onCancelClick);
        }
        View ivSure = findView(R.id.ivSure);
        if (ivSure != null) {
            ivSure.setOnClickListener(this::onSureClick);
        }
    }

    /**
     * 取消弹窗
     */
    public final void showConfirmDialog(final ConfirmCallback callback) {
        // Takes its strings from the activity field set in onCreate. The negative button maps to
        // callback.cancel and the positive one to callback.onConfirm.
        SysAlertDialog.createAlertDialog(getContext(), activity.getString(R.string.lannovo_dialog_tips),
                activity.getString(R.string.lannovo_cancel_all_changed),
                activity.getString(R.string.lannovo_cancel),
                (dialog, which) -> callback.cancel(),
                activity.getString(R.string.lannovo_sure),
                (dialog, which) -> callback.onConfirm(),
                false, null).show();
    }

    private void onCancelClick(View v) {
        onCancel2();
    }

    private void onSureClick(View v) {
        onSure2();
    }

    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }
}
