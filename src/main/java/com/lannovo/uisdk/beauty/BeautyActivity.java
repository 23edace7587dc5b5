/*
 * Runs the beauty screen on a working copy of the picture passed in the intent. The picture's
 * ImageOb tag is copied and re-attached, and each slider writes into one BeautyInfo. Every user
 * move stores that BeautyInfo on the tag and re-applies the filters, so the preview updates. With
 * face detection on, a BeautyFaceRenderer draws alongside the picture and its faces are added on
 * confirm. Confirm returns the changed flag and the BeautyInfo wrapped in a FilterInfo; cancel
 * goes through onBackPressed.
 */
package com.lannovo.uisdk.beauty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BasePlayerActivity;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.beauty.bean.BeautyInfo;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.beauty.render.BeautyFaceRenderer;
import app.editor.util.CollageTagUtils;
import app.editor.util.FilterUtils;

/**
 * 美颜: smoothing, whitening and ruddiness of a picture, shown as they are set. With face
 * detection asked for, the faces found while the picture is drawn go with the result. Returns
 * "_beauty_adjust" (whether anything changed) and "_beauty_filter".
 */
public class BeautyActivity extends BasePlayerActivity {
    private static final String EXTRA_IMAGE = "_edit__edit_image";
    private static final String EXTRA_FACES = "_beauty_faces";
    /**
     * Sliders run 0..100 while the beauty values run 0..1; this is the factor between them.
     */
    private static final float MAX = 100f;

    private PEImageObject imageObject;
    private ImageOb imageOb;
    private BeautyInfo beautyInfo;
    private BeautyFaceRenderer renderer;
    /**
     * Set only by user slider moves, never by the initial setProgress calls.
     */
    private boolean changed;

    public static Intent createIntent(Context context, PEImageObject imageObject, boolean detectFaces) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra(EXTRA_IMAGE, imageObject);
        intent.putExtra(EXTRA_FACES, detectFaces);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a picture there is nothing to edit, so the screen closes before any layout is
        // set.
        PEImageObject source = getIntent().getParcelableExtra(EXTRA_IMAGE);
        if (source == null) {
            finish();
            return;
        }
        setContentView(R.layout.lannovo_activity_beauty);
        imageObject = source.copy();
        imageOb = CollageTagUtils.getOrCreateImageTag(imageObject);
        // The tag is copied and set on the working picture, so slider changes land on this copy of
        // the ImageOb.
        imageOb = imageOb.copy();
        imageObject.setTag(imageOb);
        FilterInfo old = imageOb.getBeauty();
        // Starts from a copy of the picture's current beauty when it has one, otherwise from a new
        // BeautyInfo.
        beautyInfo = old != null && old.getBeauty() != null ? old.getBeauty().copy() : new BeautyInfo();
        if (getIntent().getBooleanExtra(EXTRA_FACES, false)) {
            renderer = new BeautyFaceRenderer();
            // The finish callback does nothing; faces are read from the renderer only when the
            // user confirms.
            renderer.setFinishListener(() -> {
            });
            imageObject.setExtraDrawListener(renderer);
        }
        virtualImageView = $(R.id.vvMediaPlayer);
        virtualImage = new VirtualImage();
        bindBar(R.id.sbBeautify, beautyInfo.getBeautify(), v -> beautyInfo.setBeautify(v));
        bindBar(R.id.sbWhitening, beautyInfo.getWhitening(), v -> beautyInfo.setWhitening(v));
        bindBar(R.id.sbRuddy, beautyInfo.getRuddy(), v -> beautyInfo.setRuddy(v));
        $(R.id.ivCancel).setOnClickListener(v -> onBackPressed());
        $(R.id.ivSure).setOnClickListener(v -> onSure());
        // Posted to the view's queue, so the first build runs after onCreate has finished.
        virtualImageView.post(this::reload);
    }

    private interface Setter {
        void set(float value);
    }

    private void bindBar(int id, float value, Setter setter) {
        SeekBar bar = $(id);
        bar.setMax((int) MAX);
        // A stored value maps to the bar by rounding, so 0.374 becomes 37, and a move to 37 writes
        // back 0.37.
        bar.setProgress(Math.round(value * MAX));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress above also fires this callback, with fromUser false. This check
                // stops that call from marking the edit as changed or re-applying the filters.
                if (fromUser) {
                    setter.set(progress / MAX);
                    changed = true;
                    applyBeauty();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void applyBeauty() {
        // The beauty goes onto the tag before applyFilterList runs on the picture, and refresh
        // then redraws it.
        imageOb.setBeauty(new FilterInfo(beautyInfo));
        FilterUtils.applyFilterList(imageObject);
        imageObject.refresh();
    }

    @Override
    public void onBuildImage(VirtualImage image) {
        // Clears the previous scene before adding one built from the working picture. The preview
        // aspect is width over height, so 1080 by 1920 gives 0.5625.
        image.reset();
        image.setPEScene(new PEScene(imageObject));
        VirtualImageView view = virtualImageView;
        view.setPreviewAspectRatio(imageObject.getWidth() / (float) imageObject.getHeight());
    }

    private void onSure() {
        if (renderer != null) {
            // Faces are taken at confirm time, so they are whatever the renderer has found up to
            // then.
            beautyInfo.setFaceList(renderer.getFaces());
        }
        Intent intent = new Intent();
        intent.putExtra("_beauty_adjust", changed);
        intent.putExtra("_beauty_filter", new FilterInfo(beautyInfo));
        setResult(RESULT_OK, intent);
        finish();
    }
}
