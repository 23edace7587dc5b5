package com.lannovo.uisdk.base;

import android.util.Log;

import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.exception.InvalidStateException;

/**
 * A screen that shows a picture: onBuildImage puts it into virtualImage, reload shows it in
 * virtualImageView.
 */
public abstract class BasePlayerActivity extends BaseActivity {
    public VirtualImage virtualImage;
    public VirtualImageView virtualImageView;

    /** Puts what the screen shows into image (after image.reset()). */
    public abstract void onBuildImage(VirtualImage image);

    public void reload() {
        onBuildImage(virtualImage);
        try {
            virtualImage.build(virtualImageView);
        } catch (InvalidStateException e) {
            Log.e(TAG, "reload: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (virtualImage != null) {
            virtualImage.release();
        }
    }
}
