/*
 * Edits colour and tone parameters for one image or one filter entry, one parameter at a time,
 * through a single seek bar. A mode number picks the active parameter. onModeSelected maps the
 * stored value onto the bar, and progressToLabelRes maps bar positions back into the matching
 * float field. applyChanges copies those fields into the shared IMediaParamImp through saveParams,
 * then either re-runs the image's filter list (edit state 115) or asks host2 to release. NaN in
 * any field means "not set", which drives the double-tap reset, the reset dialog and the
 * before/after comparison button.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.IMediaParamImp;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.widget.ExtFilterSeekBar;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.models.PEImageObject;

import app.editor.kit.model.step.FilterNode;
import app.editor.player.EditorView;
import app.editor.util.FilterUtils;
import app.editor.util.CollageTagUtils;

import java.text.DecimalFormat;

/**
 * Requires a host Context that is an EditorView, because onAttach casts it unconditionally.
 */
public class FilterConfigFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 重置亮度、对比度等 需要重复点击两次的时间
     * 单位毫秒
     */
    public static int resetWindowMs = 400;
    /**
     * Set in onAttach; every edit-data call and every release goes through it.
     */
    public EditorView host2;
    public RadioButton sharpenBtn;
    public RadioButton temperatureBtn;
    public RadioButton vignetteBtn;
    public ExtFilterSeekBar seekBar;
    public RadioGroup adjustGroup;
    public RadioButton contrastBtn;
    public RadioButton saturationBtn;
    public RadioButton brightnessBtn;
    public RadioGroup guangxiaoGroup;
    public RadioGroup colorGroup;
    /**
     * Each float below mirrors one IMediaParamImp property: onStart loads it and saveParams writes
     * it back. NaN means unset, and onModeSelected then shows the parameter's neutral bar
     * position.
     */
    public float brightness = Float.NaN;
    public float contrast = Float.NaN;
    public float saturation = Float.NaN;
    public float sharpness = Float.NaN;
    public float white = Float.NaN;
    public float vignette = Float.NaN;
    public float tint = Float.NaN;
    public float highlights = Float.NaN;
    public float lightSensation = Float.NaN;
    public float fade = Float.NaN;
    public float graininess = Float.NaN;
    public float shadows = Float.NaN;
    /**
     * -1 means vignette off; setVignette sets 65553 for any vignette value in (0, 1].
     */
    public int vignetteId = -1;
    public float temperature = Float.NaN;
    // currently selected item; 100 means none is selected
    public int mode = 100;
    public TextView progressText;
    public TextView resetText;
    /**
     * Time of the last tap on a mode button, compared against resetWindowMs to detect a second tap
     * that resets the active parameter.
     */
    public long lastTapTime = 0L;
    /**
     * Same object that adjustInfo wraps, so writing to it changes the stored adjustment directly.
     */
    public IMediaParamImp mediaParam;
    /**
     * Null until setImageObject or setFilterInfo supplies one; otherwise onCreateView creates an
     * empty one.
     */
    public FilterInfo adjustInfo;
    public PEImageObject imageObject;

    /**
     * True when any parameter is set or applyChanges has run; while false, the reset button and
     * the diff button do nothing.
     */
    public boolean hasEdits = false;
    public RadioButton toneBtn;
    public RadioButton highlightBtn;
    public RadioButton shadowBtn;
    public RadioButton hazeBtn;
    public RadioButton glowBtn;
    public RadioButton grainBtn;
    /**
     * Set only by applyChanges outside state 115; onCancel2 asks for confirmation only when it is
     * true.
     */
    public boolean dirty = false;
    /**
     * True when onCreateView created a new FilterInfo outside state 115; the next saveParams
     * registers it with addAdjust and clears the flag, so it is added once.
     */
    public boolean tempSaved = false;
    /**
     * Once true, later drags skip the editAdjust call in onStartTrackingTouch; nothing shown
     * resets it.
     */
    public boolean changedByHand = false;
    /**
     * Two-decimal text for the progress label, e.g. 0.5 is shown as "0.50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static FilterConfigFragment newInstance() {
        return new FilterConfigFragment();
    }

    /**
     * Only switches the visible panel to the guangxiao group; no parameter changes.
     */
    private void onCancelClick(View v) {
        showGuangxiaoGroup();
    }

    private void onSureClick(View v) {
        showColorGroup();
    }

    private void showAdjustPanel(View v) {
        showAdjustGroup();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an EditorView.
        host2 = (EditorView) context;
    }

    @Override
    public void onClick(View v) {
        // The reset button is the only id handled here; every other clicked view is treated as a
        // mode button.
        int id = v.getId();
        if (id == R.id.btnReset) {
            onResetClick();
        } else {
            onModeSelected(id);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_fiter_config_layout, container, false);
        // Both flags restart with each new view, so the registration logic below runs fresh each
        // time.
        dirty = false;
        tempSaved = false;
        // With no FilterInfo supplied, an empty one is created. In state 115 it is attached to the
        // image tag at once; otherwise tempSaved defers registration until the first saveParams.
        if (adjustInfo == null) {
            mediaParam = new IMediaParamImp();
            adjustInfo = new FilterInfo(mediaParam);
            if (host2.getEditData().getState() == 115) {
                ((ImageOb) imageObject.getTag()).setAdjust(adjustInfo);
            } else {
                tempSaved = true;
            }
        } else {//之前添加过调整
            // Reuses the existing parameter object so edits land in the adjustment already
            // attached.
            mediaParam = adjustInfo.getMediaParamImp();
        }

        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.e(tag, "onStart: " + mediaParam);
        // Copies stored values into the fields; if mediaParam is null the fields keep their
        // previous values.
        if (mediaParam != null) {
            brightness = mediaParam.getBrightness();
            contrast = mediaParam.getContrast();
            saturation = mediaParam.getSaturation();
            sharpness = mediaParam.getSharpen();
            vignette = mediaParam.getVignette();
            white = mediaParam.getWhite();
            vignetteId = mediaParam.getVignetteId();
            graininess = mediaParam.getGraininess();
            lightSensation = mediaParam.getLightSensation();
            fade = mediaParam.getFade();
            temperature = mediaParam.getTemperature();
            tint = mediaParam.getTintValue();
            highlights = mediaParam.getHighlightsValue();
            shadows = mediaParam.getShadowsValue();
            // Any non-NaN parameter counts as an existing edit, enabling reset and diff.
            hasEdits = !Float.isNaN(brightness) || !Float.isNaN(contrast) || !Float.isNaN(saturation) || !Float.isNaN(sharpness) || !Float.isNaN(white) || !Float.isNaN(vignette)
                    || !Float.isNaN(temperature) || !Float.isNaN(tint) || !Float.isNaN(highlights) || !Float.isNaN(shadows)
                    || !Float.isNaN(graininess) || !Float.isNaN(lightSensation) || !Float.isNaN(fade);
        }
        // Setting mode to 100 before the delayed brightness selection keeps onModeSelected from
        // treating it as a repeated tap on an active button.
        clearChecks();
        mode = 100;
        // Posted 50 ms later so brightness becomes the active parameter and the bar is positioned
        // after start.
        rootView.postDelayed(() -> {
            selectBrightness();
        }, 50);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of the three tabs only changes which button group is visible.
        findView(R.id.adjust_guangxiao).setOnClickListener(v -> onCancelClick(v));
        findView(R.id.adjust_color).setOnClickListener(v -> onSureClick(v));
        findView(R.id.adjust_adjust).setOnClickListener(v -> showAdjustPanel(v));
    }

    public final void initView() {
        progressText = (TextView) findView(R.id.tv_progress);
        resetText = (TextView) findView(R.id.btnReset);

        seekBar = (ExtFilterSeekBar) findView(R.id.sbar_range);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Listener-local label and fraction, kept between callbacks so programmatic progress
            // changes reuse the last user values.
            private int title2 = R.string.lannovo_filter_brightness;
            private float progress2 = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts to a 0..1 fraction, e.g. progress 30 of max 100 gives 0.3.
                    // progressToLabelRes also writes the mapped value into the active field, and
                    // applyChanges then pushes it out.
                    progress2 = progress * 1.0f / seekBar.getMax();
                    title2 = progressToLabelRes(progress2);
                    applyChanges();
                }
                // Also runs for setProgress calls made by onModeSelected, with title2 and
                // progress2 left from the last user change.
                progressText.setText(getText(title2) + " " + decimalFormat.format(progress2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //一进来就可以调整
                if (mode == 100 || mode == 0) {
                    mode = 0;
                    title2 = R.string.lannovo_filter_brightness;
                    brightnessBtn.setChecked(true);
                }
                // In state 115 with no image, a prompt is shown but the method continues;
                // applyChanges later returns early without an image.
                if (host2.getEditData().getState() == 115) {
                    if (imageObject == null) {
                        host2.getEditData().showPrompt(getString(R.string.lannovo_prompt_adjust_toning), 115);
                    }
                } else {
                    //滑动后才添加
                    if (!tempSaved && !changedByHand) {
                        changedByHand = true;
                        host2.getEditData().editAdjust(adjustInfo, 108);
                    }
                }

                // Refers to the fragment's ExtFilterSeekBar field, because the callback parameter
                // of the same name is a plain SeekBar.
                FilterConfigFragment.this.seekBar.setChangedByHand(true);
                // Besides choosing the label, this writes the bar's current position into the
                // active parameter field.
                title2 = progressToLabelRes(seekBar.getProgress() * 1.0f / seekBar.getMax());
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(getText(title2) + " " + decimalFormat.format(progress2));

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes the final fraction and stores it with saveParams only; the preview
                // was already refreshed by onProgressChanged.
                progress2 = seekBar.getProgress() * 1.0f / seekBar.getMax();
                title2 = progressToLabelRes(progress2);
                saveParams();
                progressText.setVisibility(View.INVISIBLE);
            }
        });

        guangxiaoGroup = (RadioGroup) findView(R.id.rgGuangxiao);
        colorGroup = (RadioGroup) findView(R.id.rgColor);
        adjustGroup = (RadioGroup) findView(R.id.rgAdjust);
        brightnessBtn = (RadioButton) findView(R.id.btn_brightness);
        contrastBtn = (RadioButton) findView(R.id.btn_contrast);
        saturationBtn = (RadioButton) findView(R.id.btn_saturation);
        sharpenBtn = (RadioButton) findView(R.id.btn_sharpen);
        temperatureBtn = (RadioButton) findView(R.id.btn_temperature);
        toneBtn = (RadioButton) findView(R.id.btn_tone);
        vignetteBtn = (RadioButton) findView(R.id.btn_vignette);
        highlightBtn = (RadioButton) findView(R.id.btn_hightlight);
        shadowBtn = (RadioButton) findView(R.id.btn_shadow);
        hazeBtn = (RadioButton) findView(R.id.btn_hese);
        glowBtn = (RadioButton) findView(R.id.btn_guanggan);
        grainBtn = (RadioButton) findView(R.id.btn_keli);
        // Press-and-hold comparison; see onDiffTouch.
        findView(R.id.btnDiff).setOnTouchListener((v, event) -> onDiffTouch(v, event));
        brightnessBtn.setOnClickListener(FilterConfigFragment.this);
        contrastBtn.setOnClickListener(FilterConfigFragment.this);
        shadowBtn.setOnClickListener(FilterConfigFragment.this);
        saturationBtn.setOnClickListener(FilterConfigFragment.this);
        sharpenBtn.setOnClickListener(FilterConfigFragment.this);
        temperatureBtn.setOnClickListener(FilterConfigFragment.this);
        toneBtn.setOnClickListener(FilterConfigFragment.this);
        vignetteBtn.setOnClickListener(FilterConfigFragment.this);
        highlightBtn.setOnClickListener(FilterConfigFragment.this);
        shadowBtn.setOnClickListener(FilterConfigFragment.this);
        grainBtn.setOnClickListener(FilterConfigFragment.this);
        hazeBtn.setOnClickListener(FilterConfigFragment.this);
        glowBtn.setOnClickListener(FilterConfigFragment.this);
        // Routed through onClick, which recognises btnReset by id.
        resetText.setOnClickListener(this);
    }

    public final void onResetClick() {
        // Nothing to reset, so no dialog is shown.
        if (!hasEdits) {
            return;
        }
        showResetDialog();
    }

    public final void clearChecks() {
        guangxiaoGroup.clearCheck();
        colorGroup.clearCheck();
        adjustGroup.clearCheck();
    }

    /**
     * 是否启用渐晕
     *
     * @param progress
     */
    public final void setVignette(float progress) {
        vignette = progress;
        if (vignette > 0 && vignette <= 1) {
            vignetteId = 65553;
        } else {
            vignetteId = -1;
        }
    }

    public final void showResetDialog() {
        String msg = getString(R.string.lannovo_toning_reset_msg);
        // Cancel only reselects the current mode button; confirm clears every parameter.
        SysAlertDialog.showAlertDialog(getContext(), "", msg, getString(R.string.lannovo_cancel),
                (dialog, which) -> onResetCancel(dialog, which),
                getString(R.string.lannovo_sure), (dialog, which) -> onResetConfirm(dialog, which));
    }

    private void onResetCancel(DialogInterface dialog, int which) {
        // selectModeButton resets mode to 100 before reselecting, so this repositions the bar
        // without triggering a reset.
        selectModeButton();
    }

    private void onResetConfirm(DialogInterface dialog, int which) {
        // clearAllParams applies the cleared values, and applyChanges sets hasEdits to true, so
        // hasEdits must be cleared afterwards.
        clearAllParams();
        clearChecks();
        hasEdits = false;
    }

    private void selectBrightness() {
        onModeSelected(R.id.btn_brightness);
    }

    public final void loadAdjust() {
        // Reads the FilterInfo stored on the image's tag; if none is stored there, onCreateView
        // creates a new one.
        adjustInfo = CollageTagUtils.getOrCreateImageTag(imageObject).getAdjust();
    }

    /**
     * 设置调整参数
     *
     * @param imageObject
     */
    public void setImageObject(PEImageObject imageObject) {
        // Cleared first so that a null image leaves no adjustment from a previous image.
        this.adjustInfo = null;
        this.imageObject = imageObject;
        if (imageObject == null)
            return;
        loadAdjust();
    }

    /**
     * 设置调整参数
     *
     * @param filterInfo
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        Log.e(tag, "setFilterInfo: " + filterInfo);
        this.adjustInfo = filterInfo;
        // Without an image, applyChanges in state 115 returns early and only the FilterInfo is
        // edited.
        this.imageObject = null;
    }


    /**
     * Every branch has the same shape. A tap on the already active button returns if the value is
     * unset or neutral, resets it to NaN when it comes within resetWindowMs of the previous tap,
     * and otherwise just records the time. Any other tap makes the parameter active and moves the
     * bar to its stored value.
     */
    public final void onModeSelected(int id) {
        if (id == R.id.btn_brightness) {
            if (mode == 0) {
                if (Float.isNaN(brightness) || brightness == 0f) {
                    return;
                }
                // Second tap inside the window: the value becomes NaN and is applied, then the
                // code falls through to reposition the bar at neutral.
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    brightness = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_brightness));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            // Reached for a newly selected button or after a reset; the time is recorded either
            // way.
            lastTapTime = System.currentTimeMillis();
            mode = 0;
            seekBar.setDefaultValue(50);
            // Maps -1..1 onto 0..max as max*(b+1)/2, e.g. b = 0.2 with max 100 gives 60; NaN stays
            // NaN and is replaced by the midpoint below.
            float dt2 = seekBar.getMax() * (brightness - -1) / ((float) (1 + 1));
            if (Float.isNaN(dt2)) {
                dt2 = seekBar.getMax() / 2f;
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            seekBar.setProgress((int) dt2);
        } else if (id == R.id.btn_contrast) {
            if (mode == 1) {
                if (Float.isNaN(contrast) || contrast == 1) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    contrast = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_contrast));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 1;
            seekBar.setDefaultValue(25);
            // Contrast spans 0..4, so progress is max*c/4; unset uses c = 1, e.g. 25 of 100.
            if (Float.isNaN(contrast)) {
                seekBar.setChangedByHand(false);
                seekBar.setProgress((int) ((seekBar.getMax() * 1) / 4f));
            } else {
                seekBar.setChangedByHand(true);
                seekBar.setProgress((int) ((seekBar.getMax() * contrast) / 4f));
            }

        } else if (id == R.id.btn_saturation) {
            if (mode == 2) {
                if (Float.isNaN(saturation) || saturation == 1) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    saturation = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_saturation));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();

            mode = 2;
            seekBar.setDefaultValue(50);
            // Saturation spans 0..2 with neutral 1, mapped as max*s/2.
            if (Float.isNaN(saturation)) {
                seekBar.setChangedByHand(false);
                seekBar.setProgress((int) ((seekBar.getMax() * 1) / 2f));
            } else {
                seekBar.setChangedByHand(true);
                seekBar.setProgress((int) ((seekBar.getMax() * saturation) / 2f));
            }

        } else if (id == R.id.btn_sharpen) {
            if (mode == 3) {
                if (Float.isNaN(sharpness) || sharpness == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    sharpness = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_sharpness));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 3;
            seekBar.setDefaultValue(0);
            if (Float.isNaN(sharpness)) {
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            // No NaN fallback is needed here because Java's (int) cast turns NaN into 0, so an
            // unset sharpness shows progress 0.
            seekBar.setProgress((int) (seekBar.getMax() * sharpness));
        } else if (id == R.id.btn_temperature) {
            if (mode == 6) {
                if (Float.isNaN(temperature) || temperature == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    temperature = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_temperature));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }

            lastTapTime = System.currentTimeMillis();
            mode = 6;
            seekBar.setDefaultValue(50);
            // Same -1..1 mapping as brightness.
            float dt2 = seekBar.getMax() * (temperature - -1) / ((float) (1 + 1));
            if (Float.isNaN(dt2)) {
                dt2 = seekBar.getMax() / 2f;
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            seekBar.setProgress((int) dt2);

        } else if (id == R.id.btn_vignette) {

            if (mode == 5) {
                if (Float.isNaN(vignette) || vignette == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    // Resetting vignette also turns vignetteId off, matching what setVignette does
                    // for non-positive values.
                    vignetteId = -1;
                    vignette = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_vignette));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }

            lastTapTime = System.currentTimeMillis();

            mode = 5;
            seekBar.setDefaultValue(0);
            // Whether the bar shows as set depends on vignetteId, not on the vignette value being
            // NaN.
            if (-1 != vignetteId) {
                seekBar.setChangedByHand(true);
            } else {
                seekBar.setChangedByHand(false);
            }
            // NaN becomes 0 through the int cast, as with sharpness.
            seekBar.setProgress((int) (seekBar.getMax() * vignette));

        } else if (id == R.id.btn_shadow) {
            if (mode == 9) {
                if (Float.isNaN(shadows) || shadows == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    shadows = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_shadow));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }

            lastTapTime = System.currentTimeMillis();

            mode = 9;
            seekBar.setDefaultValue(0);
            if (Float.isNaN(shadows)) {
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            // Shadows span 0..1, mapped directly; NaN gives 0.
            seekBar.setProgress((int) (seekBar.getMax() * shadows));
        } else if (id == R.id.btn_hightlight) {
            if (mode == 8) {
                if (Float.isNaN(highlights) || highlights == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    highlights = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_highlight));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 8;
            seekBar.setDefaultValue(0);
            if (Float.isNaN(highlights)) {
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            // Highlights span 0..1, mapped directly.
            seekBar.setProgress((int) (seekBar.getMax() * highlights));
        } else if (id == R.id.btn_guanggan) {
            if (mode == 10) {
                if (Float.isNaN(lightSensation) || lightSensation == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    lightSensation = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_guanggan));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 10;
            seekBar.setDefaultValue(50);
            // lightSensation spans -1..1 with midpoint neutral, like brightness.
            float dt2 = seekBar.getMax() * (lightSensation - -1) / ((float) (1 + 1));
            if (Float.isNaN(dt2)) {
                dt2 = seekBar.getMax() / 2f;
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            seekBar.setProgress((int) dt2);
        } else if (id == R.id.btn_hese) {
            if (mode == 11) {
                if (Float.isNaN(fade) || fade == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    fade = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_hese));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 11;
            seekBar.setDefaultValue(0);
            if (Float.isNaN(fade)) {
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            // fade spans 0..1; NaN gives progress 0.
            seekBar.setProgress((int) (seekBar.getMax() * fade));
        } else if (id == R.id.btn_keli) {
            if (mode == 12) {
                if (Float.isNaN(graininess) || graininess == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    graininess = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_keli));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 12;
            seekBar.setDefaultValue(0);
            if (Float.isNaN(graininess)) {
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            // graininess spans 0..1; NaN gives progress 0.
            seekBar.setProgress((int) (seekBar.getMax() * graininess));
        } else if (id == R.id.btn_tone) {
            if (mode == 7) {
                if (Float.isNaN(tint) || tint == 0) {
                    return;
                }
                if ((System.currentTimeMillis() - lastTapTime) < resetWindowMs) {
                    tint = Float.NaN;
                    applyChanges();
                    onToast(getString(R.string.lannovo_toning_reset) + getString(R.string.lannovo_filter_tone));
                } else {
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
            }
            lastTapTime = System.currentTimeMillis();
            mode = 7;
            seekBar.setDefaultValue(50);
            // tint spans -1..1 with midpoint neutral.
            float dt2 = seekBar.getMax() * (tint - -1) / ((float) (1 + 1));
            if (Float.isNaN(dt2)) {
                dt2 = seekBar.getMax() / 2f;
                seekBar.setChangedByHand(false);
            } else {
                seekBar.setChangedByHand(true);
            }
            seekBar.setProgress((int) dt2);
        }
    }

    private boolean onDiffTouch(View v, MotionEvent event) {
        // Always returns true so the button consumes the whole gesture; with no edits the gesture
        // is ignored.
        if (!hasEdits) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On press, all parameters are cleared to show the unedited result; on release or
            // cancel, endDiff restores them.
            beginDiff();
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(getText(R.string.lannovo_toning_diff_msg));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            endDiff();
            progressText.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Holds the parameters during a press of the diff button; null until the first press.
     */
    public IMediaParamImp backupParam = null;

    public final void beginDiff() {
        // The copy must come first: clearAllParams writes NaN into mediaParam through
        // applyChanges, so the copy is the only record of the edits.
        backupParam = mediaParam.copy();
        clearAllParams();
    }

    public final void endDiff() {
        // Restores every field from the copy taken in beginDiff.
        if (backupParam != null) {
            this.brightness = backupParam.getBrightness();
            this.contrast = backupParam.getContrast();
            this.saturation = this.backupParam.getSaturation();
            this.sharpness = backupParam.getSharpen();
            this.white = backupParam.getWhite();
            this.vignette = backupParam.getVignette();
            this.temperature = backupParam.getTemperature();
            this.tint = backupParam.getTintValue();
            this.vignetteId = backupParam.getVignetteId();
            this.highlights = backupParam.getHighlightsValue();
            this.shadows = backupParam.getShadowsValue();
            this.graininess = backupParam.getGraininess();
            this.lightSensation = backupParam.getLightSensation();
            this.fade = backupParam.getFade();
        }
        // Repositions the bar for the active mode, then writes the restored fields back before
        // re-rendering.
        selectModeButton();
        saveParams();
        if (host2.getEditData().getState() == 115) {
            applyImage(imageObject);
        } else {
            host2.release();
        }
    }


    /**
     * Mode is set to 100 before reselecting so onModeSelected takes its "new button" path and only
     * repositions the bar, never returning early or resetting. Mode 100 itself matches no branch
     * and does nothing.
     */
    public final void selectModeButton() {
        if (mode == 0) {
            mode = 100;
            selectButton(brightnessBtn);
            brightnessBtn.setChecked(true);
        } else if (mode == 1) {
            mode = 100;
            selectButton(contrastBtn);
            contrastBtn.setChecked(true);
        } else if (mode == 2) {
            mode = 100;
            selectButton(saturationBtn);
            saturationBtn.setChecked(true);
        } else if (mode == 3) {
            mode = 100;
            selectButton(sharpenBtn);
            sharpenBtn.setChecked(true);
        } else if (mode == 6) {
            mode = 100;
            selectButton(temperatureBtn);
            temperatureBtn.setChecked(true);
        } else if (mode == 7) {
            mode = 100;
            selectButton(toneBtn);
            toneBtn.setChecked(true);
        } else if (mode == 5) {
            mode = 100;
            selectButton(vignetteBtn);
            vignetteBtn.setChecked(true);
        } else if (mode == 8) {
            mode = 100;
            selectButton(highlightBtn);
            highlightBtn.setChecked(true);
        } else if (mode == 9) {
            mode = 100;
            selectButton(shadowBtn);
            shadowBtn.setChecked(true);
        } else if (mode == 12) {
            mode = 100;
            // These modes go through onClick, which ends in the same onModeSelected call as
            // selectButton.
            onClick(grainBtn);
            grainBtn.setChecked(true);
        } else if (mode == 10) {
            mode = 100;
            onClick(glowBtn);
            glowBtn.setChecked(true);
        } else if (mode == 11) {
            mode = 100;
            onClick(hazeBtn);
            hazeBtn.setChecked(true);
        }
    }

    /**
     * Unsets every parameter and vignette, moves the bar to the neutral position of the active
     * mode, then applies. The bar move does not re-apply because onProgressChanged only applies
     * when the change comes from the user.
     */
    public final void clearAllParams() {
        this.brightness = Float.NaN;
        this.contrast = Float.NaN;
        this.saturation = Float.NaN;
        this.sharpness = Float.NaN;
        this.vignette = Float.NaN;
        this.white = Float.NaN;
        this.temperature = Float.NaN;
        this.tint = Float.NaN;
        this.highlights = Float.NaN;
        this.shadows = Float.NaN;
        this.lightSensation = Float.NaN;
        this.fade = Float.NaN;
        this.graininess = Float.NaN;
        this.vignetteId = -1;
        selectModeButton();
        applyChanges();
    }


    public final void applyChanges() {
        // In state 115 the change is rendered on imageObject and nothing happens without one;
        // otherwise the edit is stored, marked dirty and shown through host2.release().
        if (host2.getEditData().getState() == 115) {
            if (imageObject == null) {
                return;
            }
            saveParams();
            applyImage(imageObject);
            hasEdits = true;
        } else {
            saveParams();
            dirty = true;
            hasEdits = true;
            host2.release();
        }
    }

    /**
     * 应用调整效果到图片
     *
     * @param imageObject
     */
    public final void applyImage(PEImageObject imageObject) {
        // Rebuilds the image's filter chain from its tag data, which saveParams updated through
        // mediaParam.
        FilterUtils.applyFilterList(imageObject);
    }

    public final void saveParams() {
        Log.e(tag, "onTempSave: " + tempSaved);
        // Deferred registration of a FilterInfo created in onCreateView; it runs once, then the
        // flag is cleared.
        if (tempSaved) {
            tempSaved = false;
            host2.getEditData().addAdjust(adjustInfo, 108);
        }

        IMediaParamImp imageParam = this.mediaParam;
        if (null == imageParam) {
            return;
        }
        // NaN values are written as they are, so unset parameters stay unset in the stored object.
        imageParam.setBrightness(brightness);
        imageParam.setContrast(contrast);
        imageParam.setSaturation(saturation);
        imageParam.setSharpen(sharpness);
        imageParam.setWhite(white);
        imageParam.setVignette(vignette);
        imageParam.setVignetteId(vignetteId);
        imageParam.setTemperature(temperature);
        imageParam.setTintValue(tint);
        imageParam.setHighlightsValue(highlights);
        imageParam.setShadowsValue(shadows);
        imageParam.setGraininess(graininess);
        imageParam.setLightSensation(lightSensation);
        imageParam.setFade(fade);
    }

    public final void selectButton(View v) {
        // Reselects by view id, same as a tap routed through onClick.
        onModeSelected(v.getId());
    }

    /**
     * Exactly one of the three groups is visible after each of these methods.
     */
    public final void showAdjustGroup() {
        findView(R.id.vgGuangxiao).setVisibility(View.GONE);
        findView(R.id.vgColor).setVisibility(View.GONE);
        findView(R.id.vgAdjust).setVisibility(View.VISIBLE);
    }

    public final void showGuangxiaoGroup() {
        findView(R.id.vgGuangxiao).setVisibility(View.VISIBLE);
        findView(R.id.vgColor).setVisibility(View.GONE);
        findView(R.id.vgAdjust).setVisibility(View.GONE);
    }

    public final void showColorGroup() {
        findView(R.id.vgGuangxiao).setVisibility(View.GONE);
        findView(R.id.vgColor).setVisibility(View.VISIBLE);
        findView(R.id.vgAdjust).setVisibility(View.GONE);
    }

    /**
     * Maps a 0..1 fraction into the active field and returns its label. Modes 0, 6, 7 and 10 use
     * 2p-1 (0.75 gives 0.5), mode 1 uses 4p, mode 2 uses 2p, and the rest store p. Mode 5 also
     * sets vignetteId, and an unknown mode writes nothing.
     */
    public final int progressToLabelRes(float progress2) {
        if (mode == 0) {
            brightness = (progress2 * 2.0f - 1.0f);
            return R.string.lannovo_filter_brightness;
        } else if (mode == 1) {
            contrast = (progress2 * 4.0f);
            return R.string.lannovo_filter_contrast;
        } else if (mode == 2) {
            saturation = (progress2 * 2.0f);
            return R.string.lannovo_filter_saturation;
        } else if (mode == 3) {
            sharpness = (progress2);
            return R.string.lannovo_filter_sharpness;
        } else if (mode == 6) {
            temperature = (progress2 * 2.0f - 1.0f);
            return R.string.lannovo_filter_temperature;
        } else if (mode == 7) {
            tint = (progress2 * 2.0f - 1.0f);
            return R.string.lannovo_filter_tone;
        } else if (mode == 5) {
            setVignette(progress2);
            return R.string.lannovo_filter_vignette;
        } else if (mode == 8) {
            highlights = (progress2);
            return R.string.lannovo_filter_highlight;
        } else if (mode == 9) {
            shadows = (progress2);
            return R.string.lannovo_filter_shadow;
        } else if (mode == 12) {
            graininess = (progress2);
            return R.string.lannovo_filter_keli;
        } else if (mode == 10) {
            lightSensation = (progress2 * 2.0f - 1.0f);
            return R.string.lannovo_filter_guanggan;
        } else if (mode == 11) {
            fade = (progress2);
            return R.string.lannovo_filter_hese;
        }
        return R.string.lannovo_filter_unknow;
    }

    @Override
    public void onCancel2() {
        // Only applied, unconfirmed edits outside state 115 need a confirmation before leaving.
        if (dirty) {
            showConfirmDialog(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Outside state 115 the adjustment is removed, the edit data is restored from
                    // the last undo node if one exists, and the view is released; in every case
                    // the host is then cancelled.
                    if (host2.getEditData().getState() != 115) {
                        if (adjustInfo != null) {
                            host2.getEditData().removeAdjust(adjustInfo);
                            FilterNode node = host2.getEditData().getLastUndo();
                            if (node != null) {
                                host2.getEditData().restore(node.getList());
                            }
                        }
                        host2.release();
                    }
                    host.onCancel();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            host.onCancel();
        }
    }

    @Override
    public void onSure2() {
        // No save is needed here, since each change was already written to mediaParam by
        // saveParams.
        host.onSure();
    }
}
