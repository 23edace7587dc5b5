/*
 * Packages a local template folder and posts it as a multipart upload, reporting progress, failure
 * or success to an UploadCallback. uploadTemplate checks the input, the network and the cover
 * file, and zips the folder to file.zip when no zip is there yet. It then hands off to upload,
 * which adds form fields, wraps the zip and the cover in progress-reporting bodies and sends them
 * through ApiRepository. Every outcome goes through notifyError or notifySuccess, each of which
 * does nothing when the listener is null.
 */
package app.template.scan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannovo.bean.UploadResult;
import com.lannovo.uisdk.R;
import com.vecore.VECore;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.FileUtils;

import app.api.repo.ApiRepository;
import app.caption.model.TemplateBase;
import util.media.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @ 用于上传模板信息
 */
public class UploadModel {

    public final UploadCallback listener;
    public final Context context;

    public UploadModel(Context context, UploadCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    public void uploadTemplate(TemplateInfo info, String module) {
        // Each early failure reports a message and returns before anything is sent.
        if (info == null || TextUtils.isEmpty(info.getLocalPath()) || context == null) {
            notifyError("info null");
            return;
        }
        // A result of 0 from checkNetworkInfo is treated as having no network.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            notifyError(context.getString(R.string.lannovo_please_check_network));
            return;
        }
        TemplateBase templateBase = info.getTemplateBase();
        int pictureNeed = templateBase.pictureNeed;
        int videoNeed = templateBase.videoNeed;
        // When both counts are zero, info.getReplaceMedia(true) is called and the counts are read
        // again from the same TemplateBase, which picks up any change that call made; textNeed is
        // not read again.
        if (pictureNeed == 0 && videoNeed == 0) {
            info.getReplaceMedia(true);
            pictureNeed = templateBase.pictureNeed;
            videoNeed = templateBase.videoNeed;
        }

        Log.e("UploadModel", "uploadTemplateFile: " + templateBase);
        String coverPath = templateBase.getCoverPath(info.getLocalPath());
        if (!FileUtils.isExist(coverPath)) {
            notifyError("cover does not exist");
            return;
        }

        // An existing file.zip is reused as it is, so it is not rebuilt if the folder has changed
        // since.
        String zipPath = AppPaths.joinPath(info.getLocalPath(), "file.zip");
        if (TextUtils.isEmpty(zipPath)) {
            notifyError("unknown error");
            return;
        }

        Log.e("UploadModel", "uploadTemplateFile: " + zipPath);
        if (!FileUtils.isExist(zipPath)) {
            try {
                FileUtils.zip(info.getLocalPath(), zipPath, ".nomedia", "file.zip", "cover.jpg", "video.mp4");
            } catch (Exception e) {
                notifyError("zip error " + e.getMessage());
                return;
            }
        }
        // Checked again because zip can return without throwing and still leave no file.
        if (!FileUtils.isExist(zipPath)) {
            notifyError("file does not exist");
            return;
        }
        upload(templateBase, module, zipPath, coverPath, pictureNeed, templateBase.textNeed, videoNeed);
    }

    /**
     * Uses uploadFile's return value directly, so the callback fires before this method returns;
     * context must be non-null because it is read for the two progress labels.
     */
    public final void upload(TemplateBase info, String module, String zipFilePath, String coverPath, int pictureNeed, int textNeed, int videoNeed) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        partList.add(createFormPart("appkey", ApiRepository.getAppKey()));
        partList.add(createFormPart("name", info.name));
        partList.add(createFormPart("desc", info.description));
        partList.add(createFormPart("picture_need", String.valueOf(pictureNeed)));
        partList.add(createFormPart("video_need", String.valueOf(videoNeed)));
        partList.add(createFormPart("text_need", String.valueOf(textNeed)));
        // The version sent is the library's version code, not the template's version field.
        partList.add(createFormPart("version", String.valueOf(VECore.getVersionCode())));
        partList.add(createFormPart("type", "templateApiImage"));
        partList.add(createFormPart("type_name", module));
        partList.add(createFormPart("width", String.valueOf(info.width)));
        partList.add(createFormPart("height", String.valueOf(info.height)));

        RequestBody zipFileBody = createProgressBody(new File(zipFilePath), context.getString(R.string.zip_file), listener);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "file.zip", zipFileBody);
        RequestBody coverBody = createProgressBody(new File(coverPath), context.getString(R.string.cover), listener);
        MultipartBody.Part coverPart = MultipartBody.Part.createFormData("cover", "cover.jpg", coverBody);
        UploadResult result = ApiRepository.uploadFile(partList, filePart, coverPart);
        // A null result is reported as an empty error message; only code 0 counts as success.
        if (result != null) {
            if (result.getCode() == 0) {
                notifySuccess();
            } else {
                notifyError(result.getMsg());
            }
        } else {
            notifyError("");
        }
    }

    public final MultipartBody.Part createFormPart(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    public final void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public final void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public final RequestBody createProgressBody(File file, final String formName, final UploadCallback listener) {
        // The length is the file's current length, read again on each call.
        return new RequestBody() {
            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) {
                // try-with-resources closes the file source; read or write errors are printed and
                // not rethrown, so writeTo ends normally.
                try (Source source = Okio.source(file)) {
                    Buffer buf = new Buffer();
                    // The percentage is computed from the bytes still left: a 4096-byte file read
                    // in two 2048-byte chunks reports 50.0 % and then 0.0 %, each prefixed with
                    // formName.
                    long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        remaining -= readCount;
                        if (listener != null) {
                            listener.onProgress(String.format(Locale.CHINA, "%s%.1f %%", formName, (remaining * 100f / contentLength())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public interface UploadCallback {

        void onProgress(String progress);

        void onError(String msg);

        void onSuccess();
    }

}
