/*
 * Alpha adjustment panel where a slider maps progress 0 to 100 onto alpha 0.0 to 1.0 and reports
 * live changes, apply and cancel to an AlphaListener. onResume positions the slider from
 * originalAlpha, so the caller should set originalAlpha before the fragment resumes. Back cancels
 * at once when nothing changed. When alpha is nonzero and differs from originalAlpha, back first
 * asks the user to confirm discarding the change.
 */
package com.lannovo.uisdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.ExtSeekBar2;
import com.lannovo.uisdk.widget.SysAlertDialog;

@SuppressWarnings({"unused", "UnusedParameters"})
public class AlphaFragment extends BaseFragment {
    /**
     * 原始alpha，用于返回比较
     */
    public float originalAlpha;
    public float alpha;
    public AlphaListener listener;
    public ExtSeekBar2 alphaSeekBar;

    public interface AlphaListener {
        void onCancel(float originalAlpha);

        void onApply(float alpha, boolean finished);

        void onChange(float alpha);
    }

    @Override
    public void onCancel2() {
        onBackPressed();
    }

    @Override
    public void onSure2() {
        if (listener != null) {
            listener.onApply(alpha, false);
        }
    }

    public void confirmDiscard() {
        SysAlertDialog.createAlertDialog(activity, activity.getString(R.string.lannovo_dialog_tips),
                activity.getString(R.string.lannovo_cancel_all_changed),
                activity.getString(R.string.lannovo_cancel),
                (dialog, which) -> {
                },
                activity.getString(R.string.lannovo_sure),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Zeroing alpha makes the following onBackPressed take the unchanged branch
                    // and report onCancel instead of opening this dialog again.
                    alpha = 0f;
                    onBackPressed();
                }, false, null).show();
    }

    @Override
    public int onBackPressed() {
        // An alpha of 0 counts as unchanged, and confirmDiscard relies on this to exit after the
        // user agrees.
        if (alpha == 0 || originalAlpha == alpha) {
            if (listener != null) {
                listener.onCancel(originalAlpha);
            }
        } else {
            confirmDiscard();
        }

        // Returns the base result 0 in both branches, even while the dialog is showing.
        return super.onBackPressed();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_alpha, container, false);
        alphaSeekBar = findView(R.id.sb_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 35 gives alpha 0.35. Only user drags notify onChange; the
                // setProgress in onResume updates alpha without notifying.
                alpha = progress / 100f;
                if (fromUser && listener != null) {
                    listener.onChange(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView tv_title = findView(R.id.tvBottomTitle);
        tv_title.setText(R.string.lannovo_subtitle_alpha);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: originalAlpha 0.8 sets progress 80. The cast truncates, so 0.555 becomes 55.
        alphaSeekBar.setProgress((int) (originalAlpha * 100));
    }

    public void setListener(AlphaListener listener) {
        this.listener = listener;
    }
}
