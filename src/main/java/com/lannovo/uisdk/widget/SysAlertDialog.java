/*
 * Static helpers that build and show dialogs. One static field holds the current loading dialog,
 * so only one is shown at a time. The alert, progress and auto-hide dialogs are returned to the
 * caller and not tracked. The progress dialog is an ExtProgressDialog, so callers can drive it
 * with setMax and setProgress.
 */
package com.lannovo.uisdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The photo editor's dialogs: a question with cancel / sure, a loading dialog (one at a time), a
 * progress dialog and a message that closes itself.
 */
public class SysAlertDialog {
    private static final int AUTO_HIDE_MS = 2000;
    /**
     * Set by showLoadingDialog and cleared by cancelLoadingDialog; it is the only loading dialog
     * this class can dismiss.
     */
    private static Dialog loadingDialog;

    public static AlertDialog createAlertDialog(Context context, String title, String message,
                                                String negativeText, DialogInterface.OnClickListener negative,
                                                String positiveText, DialogInterface.OnClickListener positive,
                                                boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancel)
                .create();
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String negativeText, DialogInterface.OnClickListener negative,
                                              String positiveText, DialogInterface.OnClickListener positive) {
        // Shown this way, the dialog can be cancelled with back, and no cancel listener is set.
        AlertDialog dialog = createAlertDialog(context, title, message, negativeText, negative, positiveText, positive, true, null);
        dialog.show();
        return dialog;
    }

    /** Shows the loading dialog (replacing one still shown). */
    public static Dialog showLoadingDialog(Context context, int messageId) {
        // Any loading dialog still showing is dismissed first, so a second call replaces the first
        // instead of stacking on top of it.
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.show();
        loadingDialog = dialog;
        return dialog;
    }

    public static void cancelLoadingDialog() {
        // Calling this when no loading dialog is shown does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static ExtProgressDialog showProgressDialog(Context context, int messageId, boolean cancelable,
                                                       boolean cancelOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        // The dialog is returned so the caller can update its progress and dismiss it; this class
        // keeps no reference to it.
        ExtProgressDialog dialog = new ExtProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }

    /** A message (and title, 0 for none) that closes after duration ms (0: two seconds). */
    public static Dialog showAutoHideDialog(Context context, int titleId, int messageId, int duration) {
        // Message and title are resource ids; a titleId of 0 leaves the dialog without a title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(messageId);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dismiss is posted on the main looper, so a duration of 500 closes the dialog after
        // 500 ms, and 0 or a negative duration uses AUTO_HIDE_MS, 2000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, duration > 0 ? duration : AUTO_HIDE_MS);
        return dialog;
    }
}
