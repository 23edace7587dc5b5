/*
 * Deprecated cutout panel that edits an upper ratio and a lower ratio with one of two slider pairs
 * and reports changes to a CutoutListener. The first radio button sets secondaryMode true and
 * shows the upper1/lower1 pair; the second sets it false and shows upper2/lower2 through
 * applyCutoutMode. Both pairs write the same upperRatio and lowerRatio fields, so the ratios
 * reported after a switch are whatever either pair last set. Back compares the current state with
 * the initial values and either restores directly or asks for confirmation first.
 */
package com.lannovo.uisdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.CircleView;
import com.lannovo.uisdk.widget.ExtSeekBar2;
import com.lannovo.uisdk.widget.SysAlertDialog;

@SuppressWarnings("unused")
@Deprecated
public class CutoutFragment extends BaseFragment {
    /**
     * Only passed through to onRestore and not changed in this class.
     */
    public boolean reversed = false;
    /**
     * True while the upper1/lower1 pair is shown, and passed to every onChange call.
     */
    public boolean secondaryMode = true;
    public ExtSeekBar2 degreeUpper1;
    public ExtSeekBar2 degreeLower1;
    public ExtSeekBar2 degreeUpper2;
    public ExtSeekBar2 degreeLower2;
    /**
     * Set by any progress change on the matching slider once its listener is attached, including
     * setProgress calls made by this class. A slider that was never touched is reset to 50 when
     * its pair is shown.
     */
    public boolean upper1Touched = false, lower1Touched = false, upper2Touched = false, lower2Touched = false;
    //radioBtn
    public RadioButton btnCutout1, btnCutout2;
    /**
     * 初始模式
     */
    public int initialMode = 0;
    /**
     * Compared with initialMode in onBackPressed and passed to onRestore.
     */
    public int currentMode = 0;
    /**
     * Shared by both slider pairs, and each is the slider's progress divided by its max.
     */
    public float upperRatio = 0.5F;
    public float initialUpperRatio = 0.5F;
    public float lowerRatio = 0.5F;
    public float initialLowerRatio = 0.5F;
    //取消按钮
    public TextView cancelText;
    /**
     * 默认
     */
    public int defaultMode = 1;

    public CutoutListener listener;

    /**
     * setChecked does not fire the click listener, so the first pair's click branch does not run
     * here; secondaryMode already starts true.
     */
    private void selectFirstButton() {
        btnCutout1.setChecked(true);
    }

    /**
     * Unlike the first button, this also calls applyCutoutMode, so the second pair is shown and
     * the listener is told.
     */
    private void selectSecondButton() {
        btnCutout2.setChecked(true);
        applyCutoutMode();
    }

    /**
     * 确认撤销
     */
    public final void confirmDiscard() {
        SysAlertDialog.createAlertDialog(activity, activity.getString(R.string.lannovo_dialog_tips),
                activity.getString(R.string.lannovo_cancel_all_changed),
                activity.getString(R.string.lannovo_cancel),
                (dialog, which) -> {
                },
                activity.getString(R.string.lannovo_sure),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        // Restores with the initial ratios rather than the current ones; the
                        // negative button does nothing.
                        listener.onRestore(reversed, currentMode, initialUpperRatio, initialLowerRatio);
                    }
                }, false, null).show();
    }

    public final void applyCutoutMode() {
        degreeLower1.setVisibility(View.GONE);
        degreeLower2.setVisibility(View.VISIBLE);
        // The reset runs the slider listener, which marks the slider touched and rewrites the
        // shared ratio; with a max of 100, 50 gives 0.5.
        if (!upper2Touched) degreeUpper2.setProgress(50);
        if (!lower2Touched) degreeLower2.setProgress(50);
        degreeUpper1.setVisibility(View.GONE);
        degreeUpper2.setVisibility(View.VISIBLE);

        secondaryMode = false;
        // fromUser is false for the resets above, so the slider listeners send no onChange; the
        // single call below reports the new mode.
        if (listener != null) {
            // Exactly 0.5 on both ratios is reported as 0, 0. Any other pair, for example 0.3 and
            // 0.5, goes out unchanged.
            if (upperRatio == 0.5F && lowerRatio == 0.5F) {
                listener.onChange(secondaryMode, 0, 0);
            } else {
                listener.onChange(secondaryMode, upperRatio, lowerRatio);
            }
        }
    }

    @Override
    public void onCancel2() {
        onBackPressed();
    }

    /**
     * Needs rootView already inflated because every lookup goes through findView; onCreateView
     * calls it right after inflation.
     */
    public final void initView() {
        degreeUpper1 = findView(R.id.sb_degree_upper1);
        degreeUpper1.setProgressColor(getResources().getColor(R.color.lannovo_white));
        degreeLower1 = findView(R.id.sb_degree_lower1);
        degreeLower1.setIsProgressColor(false);
        degreeLower1.setIsSpeedReverse(true);
        degreeLower1.setBgPaintColor(getResources().getColor(R.color.lannovo_white));
        degreeLower1.setProgressColor(getResources().getColor(R.color.lannovo_config_titlebar_bg));
        degreeLower1.setPaintColor(getResources().getColor(R.color.lannovo_white));

        degreeUpper2 = findView(R.id.sb_degree_upper2);
        degreeUpper2.setProgressColor(getResources().getColor(R.color.lannovo_white));
        degreeLower2 = findView(R.id.sb_degree_lower2);
        degreeLower2.setProgressColor(getResources().getColor(R.color.lannovo_white));

        CircleView cv_color = findView(R.id.cv_color);
        TextView tv_color = findView(R.id.tv_color);

        btnCutout1 = findView(R.id.btn_cutout1);
        btnCutout2 = findView(R.id.btn_cutout2);
        // post defers the radio selection to a later pass of the main thread, after onCreateView
        // has returned.
        if (defaultMode == 1) {
            btnCutout1.post(this::selectFirstButton);
        } else {
            btnCutout2.post(this::selectSecondButton);
        }

        cancelText = findView(R.id.tv_cancel);
        TextView tv_title = findView(R.id.tvBottomTitle);
        tv_title.setText(getString(R.string.lannovo_cutout));
        //上方向
        degreeUpper1.setProgress((int) (upperRatio * degreeUpper1.getMax()));
        // The starting position is set before the listener is attached, so it neither marks the
        // slider touched nor changes the ratios. For example, upperRatio 0.5 on a max of 100 gives
        // progress 50.
        degreeUpper1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                upper1Touched = true;
                // Example: progress 30 of a max of 100 gives 0.3. The shared ratio changes even
                // for programmatic moves, but only user moves notify onChange.
                upperRatio = progress / ((float) seekBar.getMax());
                if (fromUser && listener != null) {
                    listener.onChange(secondaryMode, upperRatio, lowerRatio);
                }
                // Any movement, including the resets this class performs, re-enables the text
                // cancel button.
                cancelText.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //下方向
        degreeLower1.setProgress((int) (lowerRatio * degreeLower1.getMax()));
        // Same handling as the upper1 slider, but it writes lowerRatio.
        degreeLower1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lower1Touched = true;
                lowerRatio = progress / ((float) seekBar.getMax());
                if (fromUser && listener != null) {
                    listener.onChange(secondaryMode, upperRatio, lowerRatio);
                }
                cancelText.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //上正数
        degreeUpper2.setProgress((int) (upperRatio * degreeUpper2.getMax()));
        // Same handling as the upper1 slider, for the second pair.
        degreeUpper2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                upper2Touched = true;
                upperRatio = progress / ((float) seekBar.getMax());
                if (fromUser && listener != null) {
                    listener.onChange(secondaryMode, upperRatio, lowerRatio);
                }
                cancelText.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //下正数
        degreeLower2.setProgress((int) (lowerRatio * degreeLower2.getMax()));
        // Same handling as the lower1 slider, for the second pair.
        degreeLower2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lower2Touched = true;
                lowerRatio = progress / ((float) seekBar.getMax());
                if (fromUser && listener != null) {
                    listener.onChange(secondaryMode, upperRatio, lowerRatio);
                }
                cancelText.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shows the first pair, resets to 50 any of its sliders that never moved, then reports the
        // mode change.
        btnCutout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryMode = true;
                degreeLower1.setVisibility(View.VISIBLE);
                degreeLower2.setVisibility(View.GONE);
                if (!upper1Touched) degreeUpper1.setProgress(50);
                if (!lower1Touched) degreeLower1.setProgress(50);
                degreeUpper1.setVisibility(View.VISIBLE);
                degreeUpper2.setVisibility(View.GONE);

                if (listener != null) {
                    // Same mapping of 0.5, 0.5 to 0, 0 as in applyCutoutMode.
                    if (upperRatio == 0.5F && lowerRatio == 0.5F) {
                        listener.onChange(secondaryMode, 0, 0);
                    } else {
                        listener.onChange(secondaryMode, upperRatio, lowerRatio);
                    }
                }
            }
        });
        btnCutout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCutoutMode();
            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets only the visible pair; the hidden pair keeps its positions.
                if (secondaryMode) {
                    degreeLower1.setProgress(50);
                    degreeUpper1.setProgress(50);
                } else {
                    degreeLower2.setProgress(50);
                    degreeUpper2.setProgress(50);
                }
                if (listener != null) {
                    listener.onCancel();
                }
                // Must come after the resets, because each reset runs the slider listener, which
                // re-enables this button.
                cancelText.setEnabled(false);
            }
        });
    }

    @Override
    public void onSure2() {
        if (listener != null) {
            // The listener is told first and the visible pair then returns to 50. With a null
            // listener nothing is reset.
            listener.onSure();
            if (secondaryMode) {
                degreeLower1.setProgress(50);
                degreeUpper1.setProgress(50);
            } else {
                degreeLower2.setProgress(50);
                degreeUpper2.setProgress(50);
            }
        }
    }

    @Override
    public int onBackPressed() {
        // Any change of mode or of either ratio, for example upperRatio 0.3 against an initial
        // 0.5, opens the discard dialog and returns -1 without notifying the listener.
        if (initialMode != currentMode || upperRatio != initialUpperRatio ||
                initialLowerRatio != lowerRatio) {
            confirmDiscard();
            return -1;
        } else {
            if (listener != null) {
                // Nothing changed, so the listener gets the initial values and the base result 0
                // is returned.
                listener.onRestore(reversed, currentMode, initialUpperRatio, initialLowerRatio);
            }

            return super.onBackPressed();
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo__fragment_cutout, container, false);
        initView();
        return rootView;
    }

    public void setListener(CutoutListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the cutout panel. secondaryMode in onChange is true while the first slider
     * pair is active.
     */
    public interface CutoutListener {
        /**
         * 返回事件
         *
         * @param reversed          反转
         * @param mode              模式
         * @param initialUpperRatio 上比率
         * @param initialLowerRatio 下比率
         */
        void onRestore(boolean reversed, int mode, float initialUpperRatio, float initialLowerRatio);

        /**
         * 百分比更改
         *
         * @param secondaryMode 模式
         * @param upperRatio    上比率
         * @param lowerRatio    下比率
         */
        void onChange(boolean secondaryMode, float upperRatio, float lowerRatio);

        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onSure();
    }
}
