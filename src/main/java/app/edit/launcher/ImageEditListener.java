/*
 * Receives the results of the album, beauty, crop and erase screens that ImageEditLauncher opens.
 */
package app.edit.launcher;

import com.lannovo.uisdk.bean.FilterInfo;
import com.vecore.models.PEImageObject;

public interface ImageEditListener {
    void onAlbumResult(String path);
    void onBeautyResult(boolean adjust, FilterInfo info);
    void onCropResult(PEImageObject object);
    void onEditResult(PEImageObject peImageObj);
}
