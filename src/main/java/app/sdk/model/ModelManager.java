package app.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.lannovo.api.SdkEntry;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownListener;

import java.io.File;

import util.media.AppPaths;

/**
 * The segmentation models (matting: person, segment: sky), two files each (.param, .bin),
 * downloaded once from the material server's files/model/ into the data folder.
 */
public class ModelManager {
    private DownLoadUtils current;
    private boolean canceled;
    /** The model this manager works on: the last one getLocalModel was asked for. */
    private boolean isMatting = true;

    public static class ModelResult {
        private final String paramPath;
        private final String binPath;

        public ModelResult(String paramPath, String binPath) {
            this.paramPath = paramPath;
            this.binPath = binPath;
        }

        public String getParamPath() {
            return paramPath;
        }

        public String getBinPath() {
            return binPath;
        }
    }

    public interface ProgressListener {
        void begin();

        /** 0..1 */
        void progress(float progress);

        void complete(String paramPath, String binPath);

        void failed();
    }

    private static String name(boolean isMatting) {
        return isMatting ? "matting" : "segment";
    }

    private static File file(boolean isMatting, String ext) {
        return new File(AppPaths.joinPath(AppPaths.getDataDir(), "model"), name(isMatting) + ext);
    }

    /** The stored model, or null when it has not been downloaded. */
    public ModelResult getLocalModel(boolean isMatting) {
        this.isMatting = isMatting;
        File param = file(isMatting, ".param");
        File bin = file(isMatting, ".bin");
        return param.isFile() && bin.isFile() ? new ModelResult(param.getAbsolutePath(), bin.getAbsolutePath()) : null;
    }

    private static String baseUrl() {
        String url = SdkEntry.getSdkService().getUIConfig().baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty("livepicture.server", "http://pesystem.56show.com/");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Downloads the model (the .param, then the .bin). */
    public void download(Context context, ProgressListener listener) {
        canceled = false;
        listener.begin();
        fetch(context, isMatting, ".param", 0, listener, () -> fetch(context, isMatting, ".bin", 0.5f, listener, () -> {
            ModelResult result = getLocalModel(isMatting);
            listener.complete(result.getParamPath(), result.getBinPath());
        }));
    }

    private void fetch(Context context, boolean isMatting, String ext, float base, ProgressListener listener, Runnable next) {
        if (canceled) {
            listener.failed();
            return;
        }
        String url = baseUrl() + "files/model/" + name(isMatting) + ext;
        current = new DownLoadUtils(context, url.hashCode(), url, file(isMatting, ext).getAbsolutePath());
        current.DownFile(new IDownListener() {
            @Override
            public void onFailed(long key, int errorCode) {
                listener.failed();
            }

            @Override
            public void onProgress(long key, int progress) {
                listener.progress(base + progress / 200f);
            }

            @Override
            public void Canceled(long key) {
                listener.failed();
            }

            @Override
            public void Finished(long key, String localPath) {
                next.run();
            }
        });
    }

    public void cancel() {
        canceled = true;
        DownLoadUtils.forceCancelAll();
    }
}
