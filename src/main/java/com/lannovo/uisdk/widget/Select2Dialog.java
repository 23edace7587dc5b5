/*
 * Builds a dialog from lannovo_dialog_select2. The Builder collects the title, an adapter and the
 * two cancel flags, and create inflates the layout and fills its title text and list. Taps on rows
 * are left entirely to the adapter.
 */
package com.lannovo.uisdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;

/**
 * A dialog with a title over a list; the list's adapter handles the taps.
 */
public class Select2Dialog extends Dialog {

    public Select2Dialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * The dialog can be cancelled with back and with an outside touch unless the builder's
         * setters turn this off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private RecyclerView.Adapter<?> adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Each call makes a new dialog but hands it the same adapter object, so two dialogs from
         * one builder share one adapter. The layout must hold tvTitle and recyclerView, since both
         * are looked up and used at once.
         */
        public Select2Dialog create() {
            Select2Dialog dialog = new Select2Dialog(context);
            dialog.setContentView(R.layout.lannovo_dialog_select2);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
            RecyclerView list = dialog.findViewById(R.id.recyclerView);
            // A LinearLayoutManager made this way lays rows out vertically.
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
