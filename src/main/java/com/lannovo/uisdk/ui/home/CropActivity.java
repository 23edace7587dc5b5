/*
 * Edits the crop of a single PEImageObject passed in through an intent, then returns the changed
 * object with RESULT_OK, or RESULT_CANCELED on back or cancel. onCreate normalises the angle and
 * picks a crop mode. initViews sizes the preview, and initCropState maps the stored clip rect into
 * rotated display coordinates and clears it from the image so reload() rebuilds an uncropped
 * scene. When the player is prepared, restoreCrop puts the crop box back, and a posted runnable
 * shows the CropView. onSure maps the box back into source coordinates and recomputes the show
 * rect. cropRect, cropMode and cropEnabled are shared by all these steps.
 */
package com.lannovo.uisdk.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BasePlayerActivity;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.crop.CropView;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.PlayerControl;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.base.lib.ui.PreviewFrameLayout;
import com.vecore.models.FlipType;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;
import com.vecore.utils.MiscUtils;

/**
 * 图片编辑裁剪页
 */
public class CropActivity extends BasePlayerActivity {
    public View resetAllView;

    /**
     * Gates every click in clickView except cancel; applyCropMode sets it and the reset and ratio
     * paths clear it first.
     */
    public boolean cropEnabled;//是否能进行裁剪
    public PEImageObject imageObject;
    public ImageOb imageInfo;
    public RectF originalCropRect;//初始剪切区域
    public FlipType originalFlipType;//初始镜像类型
    /**
     * Copy taken before any change; onSure reads its show rect to rebuild the on-canvas placement.
     */
    public PEImageObject originalImageObject;
    public int originalShowAngle;//初始角度
    public int originalCropMode;//原始剪切比例
    public boolean showProportion = true;//是否展示比例
    public CropView cropView;
    public int cropMode;//当前剪切比例
    public View proportionLayout;
    public RectF cropRect;//当前剪切区域
    /**
     * Width-over-height of the caller's player, defaulting to 1; onSure uses it to size the show
     * rect.
     */
    public float playerAspect;
    public PreviewFrameLayout previewFrame;
    /**
     * -1 means no media aspect was supplied, which skips the default clip in onCreate.
     */
    public float mediaAspect = -1;
    /**
     * Preview aspect of the image as displayed, with width and height swapped when rotated to
     * landscape; reset restores it.
     */
    public float defaultAspect;
    /**
     * Width-over-height the caller asks for as a starting crop; a value of 0 or less turns the
     * feature off.
     */
    public float defaultCropAspect = 1.0f;


    @Override
    public void onBuildImage(VirtualImage virtualVideo) {
        // The scene is rebuilt from imageObject on every reload, so any clip or show rect cleared
        // beforehand is left out of the preview.
        virtualVideo.reset();
        PEScene peScene = new PEScene(imageObject);
        virtualVideo.setPEScene(peScene);
    }

    public void clickView(View v) {
        int id = v.getId();
        if (id == R.id.ivCancel) {//取消裁剪状态
            cropEnabled = false;
            onBackPressed();
            return;
        }

        // Ratio, reset and confirm clicks do nothing until applyCropMode has run.
        if (!cropEnabled) {
            return;
        }
        if (id == R.id.tvResetAll) {//全部重置
            // The call first resets the box to the full image and mode 0. The lines below then
            // restore the crop rect, angle, flip and mode saved by initCropState.
            selectCropMode(0);
            cropEnabled = false;
            cropRect = new RectF(originalCropRect);
            imageObject.setShowAngle(originalShowAngle);
            imageObject.setFlipType(originalFlipType);
            cropMode = originalCropMode;
            applyCropMode(originalCropMode);

            // Clip and show rect are cleared again so the reloaded preview shows the whole image,
            // with the crop held only in cropRect.
            imageObject.setShowRectF(null);
            imageObject.setClipRect(null);
            applyAspectRatio(defaultAspect);
            // Runs after selectCropMode, which had enabled the button, so the state ends up as not
            // reset-able.
            setResetAllClickable(false);
            reload();
        } else if (id == R.id.ivSure) {
            onSure();
        }
    }

    public final void applyCropMode(int cropMode) {
        // Bounds in display space; a landscape rotation swaps width and height, e.g. a 3000x4000
        // image rotated gives 4000x3000.
        RectF imageRect;
        if (isLandRotated()) {
            imageRect = new RectF(0, 0, imageObject.getHeight(), imageObject.getWidth());
        } else {
            imageRect = new RectF(0, 0, imageObject.getWidth(), imageObject.getHeight());
        }
        // A null rect is seeded from the image's clip rect. An empty one, e.g. after
        // selectCropMode, becomes the whole image, so choosing a ratio starts from the full frame.
        if (cropRect == null) {
            cropRect = new RectF(imageObject.getClipRectF());
        }
        if (cropRect.isEmpty()) {
            cropRect = new RectF(imageRect);
        }
        cropView.initialize(cropRect, imageRect, 0);
        cropEnabled = true;
        // For each mode, the second value passed is the height over width of the ratio on its
        // button, e.g. the 16:9 button gets 9/16 = 0.5625. Modes 0 and 1, and any unknown value,
        // fall through to free cropping.
        if (showProportion) {
            imageInfo.setCropMode(cropMode);
            if (cropMode == 2) {//1:1
                proportion1x1Button.setChecked(true);
                cropView.applySquare();
            } else if (cropMode == -1) {//16:9
                proportion169Button.setChecked(true);
                cropView.applyAspect(1.0f, 9.0f / 16.0f);
            } else if (cropMode == -2) {//9:16
                proportion916Button.setChecked(true);
                cropView.applyAspect(1.0f, 16.0f / 9.0f);
            } else if (cropMode == 3) {//4:3
                proportion43Button.setChecked(true);
                cropView.applyAspect(1.0f, 3.0f / 4.0f);
            } else if (cropMode == 4) {
                proportion34Button.setChecked(true);
                cropView.applyAspect(1.0f, 4.0f / 3.0f);
            } else if (cropMode == 5) {//4:5
                proportion45Button.setChecked(true);
                cropView.applyAspect(1.0f, 5.0f / 4.0f);
            } else if (cropMode == 6) {//2:3
                proportion23Button.setChecked(true);
                cropView.applyAspect(1.0f, 3.0f / 2.0f);
            } else if (cropMode == 7) {//3:2
                proportion32Button.setChecked(true);
                cropView.applyAspect(1.0f, 2.0f / 3.0f);
            } else if (cropMode == 8) {//1:2
                proportion12Button.setChecked(true);
                cropView.applyAspect(1.0f, 2.0f / 1.0f);
            } else if (cropMode == 9) {//2:1
                proportion21Button.setChecked(true);
                cropView.applyAspect(1.0f, 1.0f / 2.0f);
            } else if (cropMode == 10) {//6:7
                proportion67Button.setChecked(true);
                cropView.applyAspect(1.0f, 7.0f / 6.0f);
            } else {//自由比例
                cropFreeButton.setChecked(true);
                cropView.applyFree();
            }
        } else {
            // With the ratio bar hidden, the box is locked to the current rect's shape: 1/(w/h) =
            // h/w, e.g. 400x300 gives 0.75.
            cropView.applyAspect(1.0f, 1.0f / (cropRect.width() / cropRect.height()));
            cropView.setCanMove(true);
        }
    }

    public final void selectCropMode(int cropMode) {//选择裁剪
        // applyCropMode sets the flag back to true; clearing it first means no clicks are handled
        // while the box is rebuilt.
        cropEnabled = false;
        if (showProportion) {
            cropRect.setEmpty();
        }
        cropRect.setEmpty();
        this.cropMode = cropMode;
        applyCropMode(cropMode);
        setResetAllClickable(true);
    }

    /***
     * 是否旋转为横向
     **/
    public final boolean isLandRotated() {
        return imageObject.checkIsLandRotate();
    }

    public final void initCropState() {
        // A fresh VirtualImage is created; reload() below loads the scene through onBuildImage.
        virtualImage = new VirtualImage();
        // onPrepared removes any pending show runnable before posting a new one, so repeated
        // prepares leave a single pending run. Posting with no delay defers the reveal until after
        // restoreCrop has re-initialised the box.
        virtualImageView.setOnPlaybackListener(new VirtualImageView.VirtualViewListener() {
            @Override
            public void onPrepared() {
                proportionLayout.setClickable(true);
                SysAlertDialog.cancelLoadingDialog();
                previewFrame.removeCallbacks(showCropRunnable);
                restoreCrop();
                previewFrame.postDelayed(showCropRunnable, 0);
            }
        });

        RectF originalRect = imageObject.getClipRectF();
        int showAngle = imageObject.getShowAngle();
        // Flipping both ways equals a 180 degree turn, so it is folded into the angle, e.g. 90
        // with both flips becomes 270.
        if (imageObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            showAngle = (showAngle + 180) % 360;
        }
        if (showAngle != 0) {
            int width = imageObject.getWidth();
            int height = imageObject.getHeight();
            RectF rectF = new RectF();

            // Rotates the source rect into display space, where width and height swap for 90 and
            // 270. With image width W=100 and clip (10,20,40,30), 90 gives (20,60,30,90). onSure
            // applies the inverse mapping.
            if (showAngle == 90) {
                rectF.set(originalRect.top, width - originalRect.right, originalRect.top + originalRect.height(), width - originalRect.right + originalRect.width());
            } else if (showAngle == 180) {
                // For 180 both axes are mirrored: with W=100, H=50, clip (10,20,40,30) becomes
                // (60,20,90,30).
                rectF.set(width - originalRect.right, height - originalRect.bottom, width - originalRect.right + originalRect.width(), height - originalRect.bottom + originalRect.height());
            } else if (showAngle == 270) {
                // For 270 the height is used: with H=50, clip (10,20,40,30) becomes (20,10,30,40).
                rectF.set(height - originalRect.bottom, originalRect.left, height - originalRect.bottom + originalRect.height(), originalRect.left + originalRect.width());
            } else {
                rectF.set(originalRect);
            }

            cropRect = new RectF(rectF);
        } else {
            cropRect = new RectF(originalRect);
        }
        // Snapshots the display-space rect, raw angle, mode and flip, so the reset-all click can
        // restore them.
        originalCropRect = new RectF(cropRect);
        setResetAllClickable(false);
        originalShowAngle = imageObject.getShowAngle();
        originalCropMode = imageInfo.getCropMode();
        originalFlipType = imageObject.getFlipType();
        // The clip and show rect are removed from the image so the preview shows the whole image;
        // onSure writes the new clip back.
        imageObject.setClipRect(null);
        imageObject.setShowRectF(null);
        reload();
        virtualImageView.setOnInfoListener(onInfoListener);
    }

    public final void bindProportionButtons() {
        cropFreeButton = (RadioButton) $(R.id.rbCropFree);
        proportion1x1Button = (RadioButton) $(R.id.rbProportion1x1);
        proportion169Button = (RadioButton) $(R.id.rbProportion169);
        proportion916Button = (RadioButton) $(R.id.rbProportion916);
        proportion43Button = (RadioButton) $(R.id.rbProportion43);
        proportion34Button = (RadioButton) $(R.id.rbProportion34);
        proportion45Button = (RadioButton) $(R.id.rbProportion45);
        proportion23Button = (RadioButton) $(R.id.rbProportion23);
        proportion32Button = (RadioButton) $(R.id.rbProportion32);
        proportion12Button = (RadioButton) $(R.id.rbProportion12);
        proportion21Button = (RadioButton) $(R.id.rbProportion21);
        proportion67Button = (RadioButton) $(R.id.rbProportion67);

        cropFreeButton.setOnClickListener(this::onCropFreeClick);
        proportion1x1Button.setOnClickListener(this::onProportion1x1Click);
        proportion169Button.setOnClickListener(this::onProportion169Click);
        proportion916Button.setOnClickListener(this::onProportion916Click);
        proportion43Button.setOnClickListener(this::onProportion43Click);
        proportion34Button.setOnClickListener(this::onProportion34Click);
        proportion45Button.setOnClickListener(this::onProportion45Click);
        proportion23Button.setOnClickListener(this::onProportion23Click);
        proportion32Button.setOnClickListener(this::onProportion32Click);
        proportion12Button.setOnClickListener(this::onProportion12Click);
        proportion21Button.setOnClickListener(this::onProportion21Click);
        proportion67Button.setOnClickListener(this::onProportion67Click);
    }

    private void onCropFreeClick(View view) {
        selectCropMode(1);
    }

    private void onProportion1x1Click(View view) {
        selectCropMode(2);
    }

    private void onProportion169Click(View view) {
        selectCropMode(-1);
    }

    private void onProportion916Click(View view) {
        selectCropMode(-2);
    }

    private void onProportion43Click(View view) {
        selectCropMode(3);
    }

    private void onProportion34Click(View view) {
        selectCropMode(4);
    }

    private void onProportion45Click(View view) {
        selectCropMode(5);
    }

    private void onProportion23Click(View view) {
        selectCropMode(6);
    }

    private void onProportion32Click(View view) {
        selectCropMode(7);
    }

    private void onProportion12Click(View view) {
        selectCropMode(8);
    }

    private void onProportion21Click(View view) {
        selectCropMode(9);
    }

    private void onProportion67Click(View view) {
        selectCropMode(10);
    }

    public RadioButton cropFreeButton;
    public RadioButton proportion1x1Button;
    public RadioButton proportion169Button;
    public RadioButton proportion916Button;
    public RadioButton proportion43Button;
    public RadioButton proportion34Button;
    public RadioButton proportion45Button;
    public RadioButton proportion23Button;
    public RadioButton proportion32Button;
    public RadioButton proportion12Button;
    public RadioButton proportion21Button;
    public RadioButton proportion67Button;//6:7的按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "CropRotateMirrorActivity";
        setContentView(R.layout.lannovo_activity_rotate_crop);
        Intent intent = getIntent();
        PEImageObject checkImageObject = intent.getParcelableExtra("_edit__edit_image");
        playerAspect = intent.getFloatExtra("_edit__player_asp", 1.0f);
        mediaAspect = intent.getFloatExtra("media_asp", -1.0f);
        defaultCropAspect = intent.getFloatExtra("param_default_crop_asp", -1.0f);
        showProportion = intent.getBooleanExtra("show_proportion", true);
        // Buttons are bound before the null check, so applyCropMode below can check them.
        bindProportionButtons();
        proportionLayout = $(R.id.ivProportionLayout);
        if (checkImageObject == null) {
            finish();
            return;
        }
        imageObject = checkImageObject;
        originalImageObject = imageObject.copy();
        // The angle is snapped down to a multiple of 90 in 0..270, e.g. 135 becomes 90 and -90
        // (the editor's rotate) 270, because the mappings only handle 0, 90, 180 and 270.
        imageObject.setShowAngle(((originalImageObject.getShowAngle() / 90) * 90 % 360 + 360) % 360);
        // The ImageOb tag stores the crop mode with the image, so a later edit reopens in the same
        // mode; one is created when missing.
        imageInfo = (ImageOb) imageObject.getTag();
        if (imageInfo == null) {
            imageInfo = new ImageOb();
            imageObject.setTag(imageInfo);
        }

        cropView = (CropView) $(R.id.cvVideoCrop);
        cropMode = imageInfo.getCropMode();
        // Needs cropView and the ratio buttons, both bound just above; the player views are not
        // yet bound.
        applyCropMode(cropMode);

        // A default crop aspect is applied only while the mode is free or unset and the clip is
        // null, empty, or covers the whole image in either orientation (within 1 pixel).
        if (defaultCropAspect > 0) {
            if (imageInfo.getCropMode() == 1 || imageInfo.getCropMode() == 1 || imageInfo.getCropMode() == 0) {
                if (imageObject.getClipRectF() == null || imageObject.getClipRectF().isEmpty() || (Math.abs(imageObject.getClipRectF().width() - imageObject.getWidthInternal()) < 1.0f && Math.abs(imageObject.getClipRectF().height() - imageObject.getHeightInternal()) < 1.0f) || (Math.abs(imageObject.getClipRectF().width() - imageObject.getHeightInternal()) < 1.0f && Math.abs(imageObject.getClipRectF().height() - imageObject.getWidthInternal()) < 1.0f)) {
                    // Maps the requested width-over-height to a preset mode with a 0.01 tolerance,
                    // e.g. 0.5625 selects -2, the 9:16 button.
                    if (Math.abs(defaultCropAspect - 1.0f) < 0.01f) {
                        imageInfo.setCropMode(2);
                    } else if (Math.abs(defaultCropAspect - (9.0f / 16.0f)) < 0.01f) {
                        imageInfo.setCropMode(-2);
                    } else if (Math.abs(defaultCropAspect - (16.0f / 9.0f)) < 0.01f) {
                        imageInfo.setCropMode(-1);
                    } else if (Math.abs(defaultCropAspect - (2.0f / 3.0f)) < 0.01f) {
                        imageInfo.setCropMode(6);
                    } else if (Math.abs(defaultCropAspect - (2.0f / 3.0f)) < 0.01f) {
                        imageInfo.setCropMode(6);
                    } else if (Math.abs(defaultCropAspect - (3.0f / 2.0f)) < 0.01f) {
                        imageInfo.setCropMode(7);
                    } else if (Math.abs(defaultCropAspect - (1.0f / 2.0f)) < 0.01f) {
                        imageInfo.setCropMode(8);
                    } else if (Math.abs(defaultCropAspect - (2.0f / 1.0f)) < 0.01f) {
                        imageInfo.setCropMode(9);
                    } else if (Math.abs(defaultCropAspect - (6.0f / 7.0f)) < 0.01f) {
                        imageInfo.setCropMode(10);
                    } else if (Math.abs(defaultCropAspect - (imageObject.getWidth() / (float) imageObject.getHeight())) < 0.01f) {
                        imageInfo.setCropMode(0);
                    } else {
                        imageInfo.setCropMode(0);
                        if (defaultCropAspect > 0) {
                            cropRect = new RectF();
                            Rect rect = new Rect();
                            // For an unmatched aspect, a clip of that aspect is computed in
                            // display dimensions, swapped when the angle is 90 or 270.
                            if (imageObject.getShowAngle() == 270 || imageObject.getShowAngle() == 90) {
                                MiscUtils.fixClipRect(defaultCropAspect, imageObject.getHeight(), imageObject.getWidth(), rect);
                            } else {
                                MiscUtils.fixClipRect(defaultCropAspect, imageObject.getWidth(), imageObject.getHeight(), rect);
                            }
                            imageObject.setClipRect(rect);
                        }
                    }
                }
            }
        }
        cropMode = imageInfo.getCropMode();
        Rect clipRect = imageObject.getClipRect();
        // When no usable clip exists and a media aspect was supplied, a clip of that aspect is
        // fitted to the image's size.
        if ((clipRect == null || clipRect.isEmpty() || (clipRect.width() == imageObject.getWidth() && clipRect.height() == imageObject.getHeight())) && -1 != mediaAspect) {
            Rect rect = new Rect();
            MiscUtils.fixClipRect(mediaAspect, imageObject.getWidth(), imageObject.getHeight(), rect);//修改默认区域
            imageObject.setClipRect(rect);
        }

        // initViews must come first: initCropState and its onPrepared callback use
        // virtualImageView and previewFrame, which it binds.
        initViews();
        initCropState();
    }

    /**
     * Runs after each player prepare. It reapplies the current mode to cropRect so the box matches
     * the freshly laid-out preview.
     */
    public final void restoreCrop() {
        cropEnabled = false;
        applyCropMode(cropMode);
        setResetAllClickable(true);
    }

    public final void initViews() {
        virtualImageView = (VirtualImageView) $(R.id.vvMediaPlayer);
        resetAllView = $(R.id.tvResetAll);
        previewFrame = (PreviewFrameLayout) $(R.id.rlVideoCropFramePreview);
        // A hardware layer keeps the overlay's redraws during dragging off the software path.
        cropView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        cropView.setIcropListener(new CropView.ICropListener() {
            @Override
            public void onCropChanged() {
                // Reset is enabled the first time the box differs in size from the image's
                // unrotated width and height.
                if (!resetAllView.isClickable() && (cropView.getCrop().width() != imageObject.getWidth() || cropView.getCrop().height() != imageObject.getHeight())) {
                    setResetAllClickable(true);
                }
            }

            @Override
            public void onCropFinished() {
            }
        });

        if (isLandRotated()) {
            defaultAspect = ((float) imageObject.getHeight()) / imageObject.getWidth();
        } else {
            defaultAspect = ((float) imageObject.getWidth()) / imageObject.getHeight();
        }
        applyAspectRatio(defaultAspect);
    }

    public final void applyAspectRatio(float mRatio) {
        // Player and frame get the same ratio so the crop overlay lines up with the rendered
        // image.
        virtualImageView.setPreviewAspectRatio(mRatio);
        previewFrame.setAspectRatio(mRatio);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
        // Zero animations make the page close without a transition, as onSure does.
        overridePendingTransition(0, 0);
    }

    public final void onSure() {
        RectF cropRectF = cropView.getCrop();
        int width = imageObject.getWidth();
        int height = imageObject.getHeight();
        int showAngle = imageObject.getShowAngle();

        // The same double-flip fold as initCropState, so both mappings agree on the angle.
        if (imageObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            showAngle += 180;
            showAngle %= 360;
        }
        RectF rectF = null;
        // Inverse of the mapping in initCropState. With W=100, the display crop (20,60,30,90) at
        // 90 degrees returns to source (10,20,40,30); the same round trip holds for 180 and 270.
        if (showAngle == 90) {
            rectF = new RectF(width - cropRectF.bottom, cropRectF.left, width - cropRectF.bottom + cropRectF.height(), cropRectF.left + cropRectF.width());
        } else if (showAngle == 180) {
            rectF = new RectF(width - cropRectF.right, height - cropRectF.bottom, width - cropRectF.right + cropRectF.width(), height - cropRectF.bottom + cropRectF.height());
        } else if (showAngle == 270) {
            rectF = new RectF(cropRectF.top, height - cropRectF.right, cropRectF.top + cropRectF.height(), height - cropRectF.right + cropRectF.width());
        } else {
            rectF = new RectF(cropRectF.left, cropRectF.top, cropRectF.right, cropRectF.bottom);
        }

        imageObject.setClipRectF(rectF);
        RectF normalRectF = originalImageObject.getShowRectF();
        // No show rect is kept when the crop is empty, the original had none, or it spanned the
        // full 1x1 normalised area.
        if (rectF.isEmpty() || normalRectF == null || (normalRectF.width() == normalRectF.height() && normalRectF.width() == 1.0f)) {
            imageObject.setShowRectF(null);
        } else {
            // Keeps the show rect's centre and height and recomputes its width from the new crop
            // shape on a 960-wide base. E.g. with playerAspect 1, height 0.5, crop 400x300 and
            // centreX 0.5: width = 0.5*960*1.333 = 640, startX = 480-320 = 160, giving left 0.1667
            // and right 0.8333.
            int previewWidth = (int) (960 / playerAspect);
            float centerX = normalRectF.centerX();
            float baseWidth = 960;
            float normalWidth = normalRectF.height() * previewWidth * (rectF.width() / rectF.height());
            float startX = centerX * baseWidth - normalWidth / 2f;
            normalRectF.left = startX / baseWidth;
            normalRectF.right = (startX + normalWidth) / baseWidth;
            imageObject.setShowRectF(normalRectF);
        }

        Intent intent = new Intent();
        // Same key onCreate reads, so the result can be fed back into this page.
        intent.putExtra("_edit__edit_image", imageObject);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Only logs player info events; returning false leaves them unhandled.
     */
    public PlayerControl.OnInfoListener onInfoListener = (i, i1, o) -> onInfo(i, i1, o);

    private boolean onInfo(int arg1, int arg2, Object obj) {
        Log.i(TAG, "onInfo: " + arg1 + " >" + arg2);
        return false;
    }


    /**
     * 显示裁剪框
     */
    public Runnable showCropRunnable = new Runnable() {
        @Override
        public void run() {
            cropView.setVisibility(View.VISIBLE);
            cropView.refresh();
        }
    };

    public final void setResetAllClickable(boolean clickable) {
        // Clickability also serves as the "already enabled" check in onCropChanged.
        if (clickable) {
            resetAllView.setClickable(true);
        } else {
            resetAllView.setClickable(false);
        }
    }

    /**
     * Keys match those read in onCreate. Media aspect, default crop aspect and show_proportion are
     * not set here, so onCreate falls back to -1, -1 and true.
     */
    public static Intent createIntent(Context context, PEImageObject imageObject, float playerAspect, boolean cropMirror) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("_edit__edit_image", imageObject);
        intent.putExtra("_edit__player_asp", playerAspect);
        intent.putExtra("hide_mirror", cropMirror);//隐藏镜像
        return intent;
    }
}
