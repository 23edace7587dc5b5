/*
 * Turns an edit session into a template and uploads it. setupTemplate creates the TemplateInfo and
 * its TemplateBase settings and builds the list of replaceable media. saveTemplate needs
 * setupTemplate to have run first. On a worker thread it fills in size, name and description,
 * saves the template, exports a cover image from the draft, blocks until that export ends, and
 * then starts the upload. Progress text goes to statusMessage and the outcome to uploadSucceeded,
 * while lock and coverExported link the export callback to the waiting worker thread.
 */
package com.lannovo.uisdk.data.vm.template;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.album.uisdk.bean.template.ReplaceType;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.vecore.VirtualImage;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.listener.ExportListener;
import com.vecore.models.ImageConfig;
import com.vecore.models.MediaType;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import com.lannovo.api.PEAPI;
import app.editor.layer.LayerUtils;
import app.entity.scene.EditSession;
import app.template.scan.TemplateInfo;
import app.template.scan.UploadModel;
import app.caption.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

public class TemplateMakeActivityVM extends AndroidViewModel {

    /**
     * Created by setupTemplate and null until then, so saveTemplate must not run before it.
     */
    public TemplateInfo maker;
    public TemplateBase settings;
    /**
     * Monitor shared by exportAndUpload, which waits on it, and by the export callback, which
     * notifies it.
     */
    public Object lock = new Object();
    /** Set under lock when the cover export ends, so a wait that starts late does not block. */
    private boolean coverExported;
    /**
     * Holds the titles of the track groups, in the order their title rows appear in the replace
     * list.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    /**
     * Set to the number of image-type media in the replace list, not to a list position.
     */
    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public MutableLiveData<Integer> trackPosition = new MutableLiveData<>();
    public MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> uploadSucceeded = new MutableLiveData<>();

    public TemplateMakeActivityVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getUploadSucceeded() {
        return uploadSucceeded;
    }

    public MutableLiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public MutableLiveData<String> getStatusMessage() {
        return statusMessage;
    }
    public MutableLiveData<Integer> getTrackPosition() {
        return trackPosition;
    }

    /**
     * Must run on the main thread, because buildReplaceList publishes its values with setValue.
     */
    public void setupTemplate(EditSession editSession) {
        maker = new TemplateInfo();
        settings = maker.getTemplateBase();
        Context context = getApplication().getApplicationContext();
        maker.setContext(context);
        buildReplaceList(editSession, maker);
    }

    /**
     * Builds rows in a fixed order: a main-track title row, one scene row for the scene's image
     * object, and then, only when collages exist, a picture-in-picture title row followed by one
     * row per collage. For example, a scene image plus one image collage and one video collage
     * gives five rows, two strings in titles, and selectedIndex set to 2.
     */
    public final void buildReplaceList(EditSession editSession, TemplateInfo mVideoInfo) {
        Context context = getApplication().getApplicationContext();
        titles.clear();

        ArrayList<ReplaceMedia> items = new ArrayList<>();
        int pipCount = 0;

        ReplaceMedia track = new ReplaceMedia(ReplaceType.TypeTitle);
        track.setMediaPath(context.getString(R.string.track_main));
        // Title rows are given sort order -1, while the media rows here never set one.
        track.setSortOrder(-1);
        items.add(track);
        titles.add(context.getString(R.string.track_main));

        PEScene model = editSession.getScene();
        PEImageObject image = model.getPEImageObject();
        ReplaceMedia scene = new ReplaceMedia(null, ReplaceType.TypeScene);
        scene.setText(image.getMediaPath());
        scene.setMediaObject(image.copy());
        scene.setMaskImage(model.getBackground());
        scene.setLayerIndex(model.getBackgroundColor());
        scene.setPosition(0);
        if (image.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            scene.setLockingType(LockingType.LockingImage);
            // Only image media are counted. Video media get a video locking type but add nothing
            // to the count, and other types get no locking type at all.
            pipCount++;
        } else if (image.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            scene.setLockingType(LockingType.LockingVideo);
        }
        items.add(scene);

        List<CollageInfo> collages = editSession.getCollageList();
        if (collages.size() > 0) {
            ReplaceMedia pipTrackItem = new ReplaceMedia(ReplaceType.TypeTitle);
            pipTrackItem.setMediaPath(context.getString(R.string.edit_menu_pip));
            pipTrackItem.setSortOrder(-1);
            items.add(pipTrackItem);
            titles.add(context.getString(R.string.edit_menu_pip));

            for (int i = 0; i < collages.size(); i++) {
                CollageInfo aniSticker = collages.get(i);
                PEImageObject imageObject = aniSticker.getImageObject();
                // Each pip row carries its collage identifier, whereas the scene row is built with
                // a null identifier.
                ReplaceMedia tRep = new ReplaceMedia(aniSticker.identifier, ReplaceType.TypePip);
                tRep.setText(imageObject.getMediaPath());
                tRep.setMediaObject(imageObject.copy());
                if (imageObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    tRep.setLockingType(LockingType.LockingImage);
                    pipCount++;
                } else if (imageObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    tRep.setLockingType(LockingType.LockingVideo);
                }
                items.add(tRep);
            }
        }

        mVideoInfo.setReplaceList(items);

        // setValue delivers to observers at once and must be called on the main thread.
        selectedIndex.setValue(pipCount);
        trackPosition.setValue(0);
    }

    /**
     * Starts an asynchronous export of the draft with the given id into out and returns right
     * away. Completion is signalled only through onExportEnd.
     */
    public final void exportImage(int id, int width, int height, String out) {
        Context context = getApplication().getApplicationContext();
        PEAPI em = PEAPI.getInstance();
        em.init(context);
        EditSession session = em.getDraft(id);
        session.prepare(context);
        VirtualImage image = new VirtualImage();
        LayerUtils.renderScene(image, session);
        ImageConfig imageConfig = new ImageConfig(width, height, 0);
        image.export(context, out, imageConfig, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int current, int total) {
                return true;
            }

            @Override
            public void onExportEnd(int retCode, int error, String outputPath) {
                Log.e("TemplateMakeActivityVM", "onExportEnd: " + retCode);
                image.release();
                // The flag is set under the same lock the waiter uses, before notifyAll, so a wait
                // that begins after this point sees the flag and skips waiting.
                synchronized (lock) {
                    coverExported = true;
                    lock.notifyAll();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the cover export ends, so it must not be called on the main
     * thread. saveTemplate calls it from a worker thread.
     */
    public final void exportAndUpload(TemplateInfo mVideoInfo, int id, int width, int height, String category) {
        String templateCoverPath = mVideoInfo.getTemplateBase().getCoverPath(mVideoInfo.getLocalPath());
        // The flag is reset before the export starts, so a value left over from an earlier export
        // cannot end this wait early.
        synchronized (lock) {
            coverExported = false;
        }
        exportImage(id, width, height, templateCoverPath);
        // wait until the cover export has finished before uploading
        synchronized (lock) {
            try {
                while (!coverExported) lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        uploadTemplate(mVideoInfo, category);
    }

    public void saveTemplate(EditSession editSession, int width, int height, String name, String des, String category) {
        // Everything below runs on a single worker thread, and that thread stays blocked during
        // the cover export.
        ThreadPoolUtils.executeEx(() -> {
            statusMessage.postValue(getApplication().getApplicationContext().getString(R.string.begin_export_template));
            settings.width = width;
            settings.height = height;
            settings.name = name;
            settings.description = des;
            maker.setShortVideo(editSession);
            String path = maker.save();
            // An empty return from save leads on to export and upload. A non-empty return is
            // logged and reported as false on uploadSucceeded.
            if (TextUtils.isEmpty(path)) {
                statusMessage.postValue(getApplication().getApplicationContext().getString(R.string.save_template_complete));
                // The cover is written to the template's cover path and rendered from the draft
                // with this session's id, at the width and height just stored in settings.
                exportAndUpload(maker, editSession.getId(), settings.width, settings.height, category);
            } else {
                uploadSucceeded.postValue(false);
                Log.e("TemplateMakeActivityVM", "processTemplate: " + path);
            }
        });
    }

    /**
     * Returns once the upload is handed to UploadModel. The result arrives later through the
     * callback, which posts it to uploadSucceeded.
     */
    public final void uploadTemplate(TemplateInfo mVideoInfo, String category) {
        statusMessage.postValue(getApplication().getApplicationContext().getString(R.string.uploading));
        UploadModel.UploadCallback uploadCallback = new UploadModel.UploadCallback() {
            @Override
            public void onProgress(String msg) {
                // Each progress message is appended to the localized upload prefix.
                statusMessage.postValue(getApplication().getApplicationContext().getString(R.string.upload) + msg);
            }

            @Override
            public void onError(String msg) {
                Log.e("TemplateMakeActivityVM", "onFailed: " + msg);
                uploadSucceeded.postValue(false);
            }

            @Override
            public void onSuccess() {
                Log.e("TemplateMakeActivityVM", "onSuccess: " + this);
                uploadSucceeded.postValue(true);
            }
        };
        UploadModel uploadModel = new UploadModel(getApplication().getApplicationContext(), uploadCallback);
        uploadModel.uploadTemplate(mVideoInfo, category);
    }

}
