/*
 * Scans the edit template folder and the scene folder on a pool thread and reports the results
 * once. On the calling thread, scan first checks whether either folder exists, and calls
 * onNoTemplates when neither does. Otherwise the background task loads each subfolder as a
 * TemplateInfo, turns each valid one into a TemplateShowInfo, and deletes each folder that fails
 * to load. onEnd then passes both lists to onScanned, each ordered newest first by modification
 * time.
 */
package app.template.scan;

import android.util.Log;

import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import util.media.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 在后台扫描本地模板目录，并把结果交给监听器
 */
public class TemplateScanner {

    /**
     * onNoTemplates runs synchronously inside scan; onScanned runs from the pool task's onEnd.
     */
    public interface ScanListener {
        void onNoTemplates();

        void onScanned(ArrayList<TemplateShowInfo> list, ArrayList<TemplateShowInfo> scenes);
    }

    public final ScanListener listener;

    public TemplateScanner(ScanListener listener) {
        this.listener = listener;
    }

    public static ScanListener getListener(TemplateScanner scanner) {
        return scanner.listener;
    }

    public void scan() {
        // Without a listener nothing is scanned and no callback fires.
        if (listener == null)
            return;

        final File edit_dir = new File(AppPaths.getTemplateDir());
        final File scene_dir = new File(AppPaths.getSceneDir());
        boolean editExists = FileUtils.isExist(edit_dir);
        boolean sceneExists = FileUtils.isExist(scene_dir);
        if (!editExists && !sceneExists) {
            listener.onNoTemplates();
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            public final ArrayList<TemplateShowInfo> templates = new ArrayList<>();
            public final ArrayList<TemplateShowInfo> sceneTemplates = new ArrayList<>();

            // A directory that loadFromDir rejects is deleted with all its contents. Each valid
            // one becomes an entry marked selected, with its width from getVideoCount and its
            // height from getMediaCount.
            public final void readTemplate(File dir, ArrayList<TemplateShowInfo> list) {
                TemplateInfo info = new TemplateInfo();
                String path = AppPaths.toPath(dir);
                Log.e("ScanModel", "read: " + path);
                if (info.loadFromDir(path)) {
                    TemplateShowInfo showInfo = new TemplateShowInfo();
                    showInfo.updateFrom(path, info.getTemplateBase());
                    showInfo.setWidth(info.getVideoCount());
                    showInfo.setHeight(info.getMediaCount());
                    showInfo.setDuration(info.getDuration());

                    showInfo.setSelected(true);
                    list.add(showInfo);
                } else {
                    FileUtils.deleteAll(dir);
                }
            }

            @Override
            public void onBackground() {
                File[] files = edit_dir.listFiles();
                if (files != null) {
                    // Sorts newest first: a larger lastModified gives -1. The sign of the long
                    // difference is used, not a cast to int. Example: times 200 and 100 give a
                    // difference of 100, so the folder with time 200 comes first.
                    Arrays.sort(files, (f1, f2) -> {
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff > 0)
                            return -1;
                        else if (diff == 0)
                            return 0;
                        else
                            return 1;
                    });

                    for (File f : files) {
                        // Plain files in the edit folder are ignored.
                        if (f.isDirectory()) {
                            readTemplate(f, templates);
                        }
                    }
                }

                files = scene_dir.listFiles();
                if (files != null) {
                    Arrays.sort(files, (f1, f2) -> {
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff > 0)
                            return -1;
                        else if (diff == 0)
                            return 0;
                        else
                            return 1;
                    });
                    for (File f : files) {
                        if (!f.isDirectory())
                            continue;

                        // A scene folder without its own config.json is treated as a container,
                        // and only its first listed child is loaded. Since listFiles order is not
                        // specified, which child that is depends on the file system. A failing
                        // child is deleted, not the container, and an empty container is deleted.
                        File config = new File(f, "config.json");
                        if (FileUtils.isExist(config)) {
                            readTemplate(f, sceneTemplates);
                        } else {
                            File[] list = f.listFiles();
                            if (list != null && list.length > 0) {
                                // 没有配置文件时读取第一个子项
                                readTemplate(list[0], sceneTemplates);
                            } else {
                                FileUtils.deleteAll(f);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                // Results are reported after the base onEnd has run, even when both lists are
                // empty.
                super.onEnd();
                getListener(TemplateScanner.this).onScanned(templates, sceneTemplates);
            }
        });
    }
}
