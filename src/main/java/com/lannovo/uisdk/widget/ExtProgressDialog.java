package com.lannovo.uisdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a bar (setMax / setProgress).
 */
public class ExtProgressDialog extends ProgressDialog {

    public ExtProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }
}
