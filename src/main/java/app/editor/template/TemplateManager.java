/*
 * Keeps one process-wide TemplateInfo and the list of replaceable media bound to it. loadTemplate
 * loads directly from a directory. loadTemplateAsync also accepts a zip, extracting it under the
 * template folder on a pool thread. Once a folder is resolved, both methods clear mediaList and
 * set templateInfo to null if loadFromDir fails. bindImages then fills mediaList from the template
 * and assigns the chosen images, and RestoreModel reads this same list and templateInfo.
 */
package app.editor.template;

import android.text.TextUtils;
import android.util.Log;

import app.template.scan.TemplateInfo;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.models.PEImageObject;
import util.media.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TemplateManager {
    /**
     * With double-checked locking, volatile makes a fully constructed instance visible to threads
     * that skip the synchronized block.
     */
    public volatile static TemplateManager _instance;
    /**
     * RestoreModel takes this list by reference. It is cleared on each load and refilled by
     * bindImages.
     */
    public final ArrayList<ReplaceMedia> mediaList = new ArrayList<>();
    public TemplateInfo templateInfo;

    public static TemplateManager getInstance() {
        if (_instance == null) {
            synchronized (TemplateManager.class) {
                if (_instance == null) {
                    _instance = new TemplateManager();
                }
            }
        }
        return _instance;
    }

    public ArrayList<ReplaceMedia> getMediaList() {
        return mediaList;
    }

    /**
     * Returns null when no template is loaded. Otherwise it asks the template for its replace
     * media with false, without touching mediaList.
     */
    public ArrayList<ReplaceMedia> loadMediaList() {
        if (templateInfo == null) {
            return null;
        }
        return templateInfo.getReplaceMedia(false);
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     * @param path 模板包的路径 zip or dir
     */
    public void loadTemplateAsync(String path, LoadCallback callback) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                if (TextUtils.isEmpty(path)) return;
                String dstDir = path;
                // Any path that is not a directory is treated as a zip and mapped to a folder
                // under the template dir named by the path's hashCode, so the same path reuses one
                // extraction folder.
                if (!new File(dstDir).isDirectory()) {
                    dstDir = AppPaths.joinPath(AppPaths.getTemplateDir(), String.valueOf(path.hashCode()));
                    if (FileUtils.isExist(dstDir)) { // 已解压
                        // Without a top-level config.json, the template is taken from the first
                        // subdirectory listFiles returns, and that order is unspecified. With no
                        // subdirectory, dstDir stays null and nothing loads.
                        File config = new File(dstDir, "config.json");
                        if (!FileUtils.isExist(config)) {
                            File[] listFiles = new File(dstDir).listFiles();
                            if (listFiles != null && listFiles.length > 0) {
                                dstDir = null;
                                for (File listFile : listFiles) {
                                    if (listFile.isDirectory()) {
                                        dstDir = AppPaths.toPath(listFile);
                                        break;
                                    }
                                }
                            } else {// 没有文件
                                return;
                            }
                        }
                    } else {
                        try {
                            // The path that unzip returns becomes the template dir.
                            dstDir = FileUtils.unzip(path, dstDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed unzip leaves dstDir null and templateInfo null, and loading is skipped.
                            dstDir = null;
                            templateInfo = null;
                        }
                    }
                }
                // When this block is skipped, templateInfo keeps its earlier value unless the
                // unzip failure above cleared it.
                if (!TextUtils.isEmpty(dstDir)) {
                    mediaList.clear();
                    templateInfo = new TemplateInfo();
                    boolean isReady = templateInfo.loadFromDir(dstDir);
                    if (!isReady) {
                        templateInfo = null;
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (callback != null) {
                    // Success means templateInfo is non-null after the background step.
                    callback.onLoaded(templateInfo != null);
                }
            }
        });

    }

    /**
     * Runs synchronously and passes path straight to loadFromDir, with none of the zip handling
     * done in loadTemplateAsync.
     */
    public boolean loadTemplate(String path) {
        boolean isReady;
        mediaList.clear();
        templateInfo = new TemplateInfo();
        isReady = templateInfo.loadFromDir(path);
        if (!isReady) {
            templateInfo = null;
        }
        return templateInfo != null;
    }

    /**
     * Without a loaded template, this returns and leaves mediaList unchanged. Otherwise it refills
     * mediaList and assigns images in order to unchecked entries, stopping when either runs out,
     * so extra images are ignored and a null list assigns nothing. Example: entries [A checked, B,
     * C] with images [x] gives B the image x and leaves C as loaded.
     */
    public void bindImages(ArrayList<PEImageObject> images) {
        if (templateInfo == null) return;
        mediaList.clear();
        mediaList.addAll(templateInfo.getReplaceMedia(true));
        Log.e("TemplateManager", "setMediaList: " + images);
        final int length = images == null ? 0 : images.size();
        int index = 0;
        for (int i = 0; i < mediaList.size() && index < length; i++) {
            ReplaceMedia replaceMedia = mediaList.get(i);
            // Checked entries keep their media and do not use up an image.
            if (replaceMedia.isChecked()) continue;
            PEImageObject obj = images.get(index++);
            replaceMedia.setMediaObject(obj);
        }
    }

    public interface LoadCallback {
        void onLoaded(boolean isSuccess);
    }
}
