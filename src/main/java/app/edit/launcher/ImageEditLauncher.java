/*
 * Connects four editing screens to an ImageEditListener through AndroidX activity-result
 * launchers. Each open method uses its launcher directly, so registerLaunchers must run first, and
 * before the activity starts, as AndroidX requires. Results are then forwarded to the matching
 * listener method.
 */
package app.edit.launcher;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lannovo.album.api.AlbumContracts;
import com.lannovo.uisdk.ActivityResultCallback.callback.BeautyResultCallback;
import com.lannovo.uisdk.ActivityResultCallback.callback.EditResultCallback;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.beauty.BeautyActivity;
import com.lannovo.uisdk.ui.home.CropActivity;
import com.lannovo.uisdk.ui.home.ErasePenActivity;
import com.vecore.models.PEImageObject;

import java.util.ArrayList;

public class ImageEditLauncher {
    public ImageEditListener listener;
    public ActivityResultLauncher albumLauncher;
    public ActivityResultLauncher beautyLauncher;
    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher eraseLauncher;

    public ImageEditLauncher(ImageEditListener listener) {
        this.listener = listener;
    }

    public void openAlbum(Context context) {
        albumLauncher.launch(null);
    }

    public void openBeauty(Context context, PEImageObject peObj, boolean need) {
        beautyLauncher.launch(BeautyActivity.createIntent(context, peObj, need));
    }

    public void openCrop(Context context, PEImageObject object, float ratio) {
        cropLauncher.launch(CropActivity.createIntent(context, object, ratio, false));
    }

    public void openErase(Context context, PEImageObject object) {
        eraseLauncher.launch(ErasePenActivity.newIntent(context, object));
    }

    /**
     * The fields are overwritten on each call, so the open methods use the launchers from the
     * latest registration.
     */
    public void registerLaunchers(ComponentActivity activity) {
        // Only the first selected path is forwarded; a null or empty selection is dropped.
        albumLauncher = activity.registerForActivityResult(new AlbumContracts(), new ActivityResultCallback<ArrayList<String>>() {
            @Override
            public void onActivityResult(ArrayList<String> result) {
                if (result != null && result.size() > 0) {
                    listener.onAlbumResult(result.get(0));
                }
            }
        });
        // Crop and erase share the EditResultCallback type but report to different listener
        // methods, onCropResult and onEditResult.
        cropLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback() {
            @Override
            public void onResult(PEImageObject obj) {
                listener.onCropResult(obj);
            }
        });

        // Forwards the adjust flag and the FilterInfo unchanged.
        beautyLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BeautyResultCallback() {
            @Override
            public void onResult(boolean adjust, FilterInfo info) {
                listener.onBeautyResult(adjust, info);
            }
        });

        eraseLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback() {
            @Override
            public void onResult(PEImageObject obj) {
                listener.onEditResult(obj);
            }
        });
    }
}
