/*
 * Edits the mask of one PEImageObject: its shape, feather, edge width, edge colour and inversion,
 * with an on-screen MaskView for moving the shape. The caller must supply the image object and the
 * container through setImageObject and setMaskContainer before the view is created, because
 * initView reads them. Every change passes through applyKeyFrame. That method stamps the
 * fragment's feather, edge and invert values onto a key frame, then copies it into maskObject,
 * which is stored back on the image. originalMask, built from the starting mask, is put back when
 * a cancel is confirmed.
 */
package com.lannovo.uisdk.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.MaskAdapter;
import com.lannovo.uisdk.fragment.mask.MaskView;
import com.lannovo.uisdk.widget.ColorBar;
import com.vecore.models.MaskObject;
import com.vecore.models.PEImageObject;

import com.bumptech.glide.Glide;
import mask.shape.MaskBase;
import sdk.core.editor.bean.MaskItem;
import mask.manage.MaskManager;

public class MaskFragment extends BaseFragment {
    public SeekBar strengthBar;
    public SeekBar borderBar;
    public TextView borderValueText;
    public TextView positionText;

    /**
     * Slider state kept on the fragment as progress divided by 100. applyKeyFrame writes these
     * values into the mask, overriding the key frame's own.
     */
    public float feather = 0;
    public float edgeSize = 0;
    public int edgeColor = 0;
    public boolean invert = false;

    public CheckBox maskCheckBox;
    public RecyclerView maskTypeList;
    public LinearLayout emergenceLayout;
    public LinearLayout borderWidthLayout;
    public ColorBar colorBar;
    public MaskAdapter maskAdapter;
    public MaskView maskView;
    public FrameLayout maskContainer;
    public PEImageObject imageObject;
    /**
     * The mask being edited; applyFrameToMask stores it on imageObject after each change.
     */
    public MaskObject maskObject;
    /**
     * The mask state captured in initView, which onCancel2 restores.
     */
    public MaskObject originalMask;

    public static MaskFragment newInstance() {
        Bundle args = new Bundle();
        MaskFragment fragment = new MaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onMaskSelected(int position, Object item) {
        selectMaskType(position);
    }

    /**
     * Posting defers the read of isChecked to a later message on the checkbox's queue.
     */
    private void onCancelClick(View v) {
        maskCheckBox.post(refreshTask);
    }

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            invert = maskCheckBox.isChecked();
            resetMask();
        }
    };

    /**
     * atTime -1 tells applyFrameToMask to keep the current angle, center, size and corner radius,
     * so only the style values and the point list are copied.
     */
    public final void resetMask() {
        MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
        keyFrame.setAtTime(-1);
        applyKeyFrame(keyFrame);
    }

    private void onMaskSelectedDelayed(int position) {
        selectMaskType(position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_mask, container, false);

        Log.e(tag, "onCreateView: " + rootView);
        borderWidthLayout = (LinearLayout) findView(R.id.llBorderWidth);
        colorBar = (ColorBar) findView(R.id.colorBar);
        initView();
        return rootView;
    }

    /**
     * Requires imageObject to be set. Feather and edge size are taken from an existing mask; for a
     * new mask they stay at their current values, 0 on first use.
     */
    public final void initView() {
        maskObject = imageObject.getMaskObject();
        if (maskObject == null) {
            maskObject = new MaskObject();
        } else {
            feather = maskObject.getFeather();
            edgeSize = maskObject.getEdgeSize();
        }
        Log.e(tag, "initView: " + maskObject);
        invert = maskObject.isInvert();
        // Built from the image's mask as it was on entry.
        originalMask = new MaskObject(imageObject.getMaskObject());

        maskTypeList = (RecyclerView) findView(R.id.mask_type);
        emergenceLayout = (LinearLayout) findView(R.id.llEmergence);
        positionText = (TextView) findView(R.id.tvPosition);
        maskTypeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        maskAdapter = new MaskAdapter(Glide.with(this));
        // A negative index from getMaskIndex becomes 0, the first entry.
        int maskId = Math.max(0, MaskManager.getInstance().getMaskIndex(maskObject.getName()));

        Log.e(tag, "initView: " + maskId);
        maskAdapter.setItems(MaskManager.getInstance().getMaskItems(getContext()), maskId);

        maskTypeList.setAdapter(maskAdapter);
        maskAdapter.setOnItemClickListener(this::onMaskSelected);

        strengthBar = (SeekBar) findView(R.id.sbarStrength);
        // Stored values are fractions that the bar shows times 100, e.g. a feather of 0.35 shows
        // as 35.
        strengthBar.setProgress((int) (maskObject.getFeather() * 100));
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The inverse of the setup: progress 35 gives a feather of 0.35. Only user
                    // drags change the mask, not programmatic setProgress.
                    feather = (progress * 1.0f / 100) * 1;
                    resetMask();
                    positionText.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                positionText.setText("" + seekBar.getProgress());
            }
        });
        //edge size
        borderValueText = (TextView) findView(R.id.tvBorderValue);
        borderBar = (SeekBar) findView(R.id.sbarBorderWidth);
        borderBar.setProgress((int) (maskObject.getEdgeSize() * 100));
        borderBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    edgeSize = (progress * 1.0f / 100) * 1;
                    borderValueText.setText("" + progress);
                    resetMask();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                borderValueText.setText("" + seekBar.getProgress());
            }
        });
        edgeColor = maskObject.getEdgeColor();
        colorBar.setColor(edgeColor);
        colorBar.setCallback(new ColorBar.Callback() {
            @Override
            public void onNone() {

            }

            @Override
            public void onColor(int color) {
                edgeColor = color;
                resetMask();
            }
        });
        // The first selectMaskType runs 50 ms later from the list's message queue rather than
        // inside onCreateView; initMaskView reads the container's width and height.
        maskTypeList.postDelayed(() -> onMaskSelectedDelayed(maskId), 50);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findView(R.id.tvBottomTitle)).setText(R.string.lannovo_mask);
        maskCheckBox = (CheckBox) findView(R.id.rb_mask);
        // invert was already read from the mask by initView during onCreateView.
        maskCheckBox.setChecked(invert);
        maskCheckBox.setOnClickListener(this::onCancelClick);
    }

    public void setMaskContainer(FrameLayout maskContainer) {
        this.maskContainer = maskContainer;
    }

    public void setImageObject(PEImageObject imageObject) {
        this.imageObject = imageObject;
    }

    /**
     * Index 0 hides the strength, border and colour controls, and indexes 4 and 7 show all three.
     * Any other index shows strength and makes border and colour INVISIBLE, so they keep their
     * layout space.
     */
    public final void selectMaskType(int index) {
        if (index == 0) {
            emergenceLayout.setVisibility(View.GONE);
            borderWidthLayout.setVisibility(View.GONE);
            colorBar.setVisibility(View.GONE);
        } else {
            emergenceLayout.setVisibility(View.VISIBLE);
            if (index == 4 || index == 7) {
                borderWidthLayout.setVisibility(View.VISIBLE);
                colorBar.setVisibility(View.VISIBLE);
            } else {
                borderWidthLayout.setVisibility(View.INVISIBLE);
                colorBar.setVisibility(View.INVISIBLE);
            }
        }
        String name = MaskManager.getInstance().getMaskName(index);
        maskObject.setName(name);
        int maskId = MaskManager.getInstance().getMaskId(name);
        // An id of 0 from getMaskId means the mask is loaded into maskObject through loadMask; any
        // other id is set directly.
        if (maskId == 0) {
            MaskManager.getInstance().loadMask(getContext(), name, maskObject);
        } else {
            maskObject.setMaskId(maskId);
        }
        initMaskView();
        // A key frame from the MaskView takes maskObject's size and is applied with its own time,
        // so its geometry can reach the mask. Without one, a reset key frame updates only the
        // style values.
        MaskObject.KeyFrame frame = maskView.getKeyFrame();
        if (frame != null) {
            if (maskObject != null)
                frame.setSize(maskObject.getSize());
            applyKeyFrame(frame);
        } else {
            MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
            keyFrame.setAtTime(-1);
            applyKeyFrame(keyFrame);
        }
        // Pushes maskObject's geometry and the fragment's style values back into the MaskView.
        updateKeyframe();
    }

    public final void updateKeyframe() {
        MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
        keyFrame.setSize(maskObject.getSize())
                .setAngle(maskObject.getAngle())
                .setCornerRadius(maskObject.getCornerRadius())
                .setPointFList(maskObject.getPointFList())
                .setEdgeSize(edgeSize)
                .setEdgeColor(edgeColor)
                .setFeather(feather)
                .setCenter(maskObject.getCenter());
        maskView.setKeyframe(keyFrame);
    }

    /**
     * The MaskView is created once and added to an emptied container; onSure2 and onCancel2 null
     * it, so the next call builds a new one. Each call then sets up the renderer of the checked
     * mask item.
     */
    public final void initMaskView() {
        FrameLayout maskContainer = this.maskContainer;
        Log.e(tag, "initMaskView: " + maskView);
        if (maskView == null) {
            maskContainer.removeAllViews();
            maskView = new MaskView(getContext(), null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
            maskView.setLayoutParams(param);
            maskView.setListener(new MaskView.Listener() {
                @Override
                public void onDown() {

                }

                @Override
                public void onChange(MaskObject.KeyFrame keyFrame) {
                    // Drags on the view go through applyKeyFrame, like slider changes.
                    onKeyFrameChanged(MaskFragment.this, keyFrame);
                }
            });
            maskContainer.addView(maskView);
        }
        MaskItem item = maskAdapter.getItem(maskAdapter.getCheckedIndex());
        if (item != null) {
            MaskBase maskRender = item.getMask();
            if (maskRender != null) {
                RectF showRectF = new RectF();
                int angle;
                // In both branches the renderer angle is the image's show angle negated.
                if (imageObject != null && !imageObject.getShowRectF().isEmpty()) {
                    showRectF.set(imageObject.getShowRectF());
                    angle = -imageObject.getShowAngle();
                } else {
                    // With no show rectangle, a centred fit is computed in 0..1 units. A 1920x1080
                    // image (1.778) in a 1080x1080 container (1.0) gives delaHeight (1 -
                    // 1/1.778)/2 = 0.21875 and rect (0, 0.21875, 1, 0.78125); a narrower image
                    // pads left and right instead.
                    RectF imageRectF = imageObject.getShowRectF();
                    if (imageRectF == null || imageRectF.isEmpty()) {
                        float ratioProject = imageObject.getWidth() * 1.0f / imageObject.getHeight();
                        float ratioContainer = maskContainer.getWidth() * 1.0f / maskContainer.getHeight();
                        if (ratioProject > ratioContainer) {
                            float delaHeight = (1 - ratioContainer / ratioProject) / 2;
                            imageRectF = new RectF(0, delaHeight, 1, 1 - delaHeight);
                        } else {
                            float delaWidth = (1 - ratioProject / ratioContainer) / 2;
                            imageRectF = new RectF(delaWidth, 0, 1 - delaWidth, 1);
                        }
                    }
                    showRectF.set(imageRectF);
                    angle = -imageObject.getShowAngle();
                }
                // The renderer receives the image rectangle, the container's size in pixels and
                // the angle.
                maskRender.setup(showRectF, new RectF(0, 0, maskContainer.getWidth(), maskContainer.getHeight()), angle);
            }
            maskView.setMaskRender(maskRender);
        }
    }

    /**
     * A null key frame is ignored. The fragment's invert, edge colour, edge size and feather
     * replace whatever the key frame carried.
     */
    public final void applyKeyFrame(MaskObject.KeyFrame keyFrame) {
        if (keyFrame == null) {
            return;
        }
        keyFrame.setInvert(invert)
                .setEdgeColor(edgeColor)
                .setEdgeSize(edgeSize)
                .setFeather(feather);
        Log.e(tag, "setMask: " + feather + " " + edgeSize + " " + edgeColor);
        // An empty show rectangle is replaced by the full unit rectangle (0, 0, 1, 1) before the
        // mask is stored.
        if (imageObject.getShowRectF().isEmpty()) {
            imageObject.setShowRectF(new RectF(0, 0, 1, 1));
        }
        applyFrameToMask(keyFrame);
    }

    /**
     * Style values and points are always copied; angle, center, size and corner radius only when
     * atTime is not -1.
     */
    public final void applyFrameToMask(MaskObject.KeyFrame keyFrame) {
        maskObject.setFeather(keyFrame.getFeather())
                .setEdgeSize(keyFrame.getEdgeSize())
                .setEdgeColor(keyFrame.getEdgeColor())
                .setPointFList(keyFrame.getPointFList())
                .setInvert(keyFrame.isInvert());
        Log.e(tag, "dst: " + keyFrame.getAtTime());
        if (keyFrame.getAtTime() != -1) {
            maskObject.setAngle(keyFrame.getAngle())
                    .setCenter(keyFrame.getCenter())
                    .setSize(keyFrame.getSize())
                    .setCornerRadius(keyFrame.getCornerRadius());
        }
        imageObject.setMaskObject(maskObject);
    }

    /**
     * After confirmation the image gets originalMask back, and the MaskView is removed and
     * dropped. The host is then told through onSure.
     */
    @Override
    public void onCancel2() {
        showConfirmDialog(new BaseFragment.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getImageObject(MaskFragment.this).setMaskObject(getOriginalMask(MaskFragment.this));
                MaskFragment.getMaskContainer(MaskFragment.this).removeView(getMaskView(MaskFragment.this));
                host.onSure();
                MaskFragment.setMaskView(MaskFragment.this, null);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Leaves the edited mask on the image; only the overlay is removed and dropped.
     */
    @Override
    public void onSure2() {
        maskContainer.removeView(maskView);
        host.onSure();
        maskView = null;
    }

    /**
     * Static accessors and setters give the anonymous callbacks and other classes access to
     * instance state; each setter returns the value it stored.
     */
    public static MaskObject getOriginalMask(MaskFragment m) {
        return m.originalMask;
    }

    public static PEImageObject getImageObject(MaskFragment m) {
        return m.imageObject;
    }

    public static TextView getBorderValueText(MaskFragment m) {
        return m.borderValueText;
    }

    public static int setEdgeColor2(MaskFragment m, int color){
        m.edgeColor = color;
        return color;
    }

    public static float setEdgeSize2(MaskFragment m, float edgeSize){
        m.edgeSize = edgeSize;
        return edgeSize;
    }

    public static void onKeyFrameChanged(MaskFragment f, MaskObject.KeyFrame keyFrame){f.applyKeyFrame(keyFrame);}

    public static MaskView getMaskView(MaskFragment f){return f.maskView;}

    public static MaskView setMaskView(MaskFragment f, MaskView maskView){
        f.maskView = maskView;
        return maskView;
    }

    public static FrameLayout getMaskContainer(MaskFragment f){return f.maskContainer;}

    public static boolean setInvert2(MaskFragment m, boolean invert){
        m.invert = invert;
        return invert;
    }

    public static CheckBox getMaskCheckBox(MaskFragment m){return m.maskCheckBox;}

    public static void refreshMask(MaskFragment m){m.resetMask();}

    public static float setFeather2(MaskFragment m, float feather){
        m.feather = feather;
        return feather;
    }

    public static TextView getPositionText(MaskFragment m){return m.positionText;}
}
