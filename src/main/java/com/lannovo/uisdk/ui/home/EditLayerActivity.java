/*
 * Deprecated layer screen. It takes a MediaObject from the _edit__edit_image extra, snaps its
 * angle, clears its crop rectangles and returns it under the same key when the right button is
 * pressed. onBuildImage only resets the image, so the preview shows no scene.
 */
package com.lannovo.uisdk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BasePlayerActivity;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.models.MediaObject;

/**
 * 分层操作界面，当前不在使用
 */
@Deprecated
public class EditLayerActivity extends BasePlayerActivity {
	public MediaObject mMediaObject;//进入编辑的源模型
	public MediaObject mCopeMediaObject;//拷贝的copy模型

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lannovo_edit_layer_layout);
		// A missing extra closes the screen at once with no result.
		mMediaObject = getIntent().getParcelableExtra("_edit__edit_image");
		if (mMediaObject == null) {
			finish();
			return;
		}
		$(R.id.btnLeft).setOnClickListener(this::onBackClick);
		$(R.id.btnRight).setOnClickListener(this::onNextClick);

		// The copy is taken before the edits below, so it keeps the original angle and rectangles.
		mCopeMediaObject = mMediaObject.copy();
		virtualImageView = (VirtualImageView) $(R.id.vvMediaPlayer);

		// When the angle is an integer, dividing and then multiplying by 90 drops the remainder,
		// e.g. 135 becomes 90.
		mMediaObject.setShowAngle(mCopeMediaObject.getShowAngle() / 90 * 90);
		mMediaObject.setShowRectF(null);
		mMediaObject.setClipRect(null);
		init();
		reload();
	}

	/**
	 * virtual预览区初始化
	 */
	public final void init() {
		virtualImage = new VirtualImage();
		virtualImageView.setOnPlaybackListener(new VirtualImageView.VirtualViewListener() {
			@Override
			public void onPrepared() {
				Log.e(TAG, "onPrepared: " + virtualImageView.getPreviewWidth() + "*" + virtualImageView.getPreviewHeight());
			}
		});
	}

	@Override
	public void onBuildImage(VirtualImage image) {
		image.reset();
	}

	private void onBackClick(View v) {
		onBackPressed();
	}


	private void onNextClick(View v) {
		onNext();
	}

	public final void onNext() {
		Intent intent = new Intent();
		// The returned object is the edited source, not the copy.
		intent.putExtra("_edit__edit_image", mMediaObject);
		setResult(RESULT_OK, intent);
		finish();
	}

    public static VirtualImageView getVideoView(EditLayerActivity activity) {
        return activity.virtualImageView;
    }

    public static String getLogTag(EditLayerActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns the same view as getVideoView.
     */
    public static VirtualImageView getVideoViewForSize(EditLayerActivity activity) {
        return activity.virtualImageView;
    }
}
