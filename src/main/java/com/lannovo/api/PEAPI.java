package com.lannovo.api;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entity.scene.EditSession;
import app.pe.util.ConfigFileStore;
import com.vecore.base.lib.utils.FileUtils;
import util.media.AppPaths;

/**
 * The photo editor's sessions: the one being edited (the "short image"), and the drafts kept of
 * every session, one folder each under AppPaths.getDraftDir() (syncToDB writes the current one).
 */
public class PEAPI {
    private static PEAPI instance;
    private Context context;
    private EditSession shortImageInfo;

    public static synchronized PEAPI getInstance() {
        if (instance == null) {
            instance = new PEAPI();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts a new session (type 0 edit, 1 mix) with the SDK's settings and a new draft id. */
    public void onShortImageEdit(int type) {
        SdkEntry.SdkService service = SdkEntry.getSdkService();
        EditSession session = new EditSession(type, service.getUIConfig(), service.getExportConfig());
        session.setId(nextId());
        shortImageInfo = session;
    }

    /** Makes session (a restored template) the current one, giving it a draft id if it has none. */
    public void onShortImageEdit(EditSession session) {
        if (session.getId() <= 0) {
            session.setId(nextId());
        }
        shortImageInfo = session;
    }

    public EditSession getShortImageInfo() {
        return shortImageInfo;
    }

    /** Makes a draft the current session. */
    public void setShortVideo(EditSession session) {
        shortImageInfo = session;
    }

    /** Writes the current session as its draft. */
    public void syncToDB() {
        if (shortImageInfo != null) {
            shortImageInfo.setUpdateTime(System.currentTimeMillis());
            ConfigFileStore.saveConfig(shortImageInfo);
        }
    }

    /** The draft with this id, or null. */
    public EditSession getDraft(int id) {
        File dir = new File(AppPaths.getDraftDir(), String.valueOf(id));
        return new File(dir, "config.json").isFile() ? ConfigFileStore.loadConfig(dir.getAbsolutePath()) : null;
    }

    /** Every draft, the last changed first. */
    public List<IVirtualImageInfo> getDraftList() {
        List<IVirtualImageInfo> list = new ArrayList<>();
        for (int id : draftIds()) {
            EditSession session = getDraft(id);
            if (session != null) {
                list.add(session);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
        return list;
    }

    /** Removes a draft's folder; true when it is gone. */
    public boolean deleteDraft(IVirtualImageInfo info) {
        File dir = new File(AppPaths.getDraftDir(), String.valueOf(info.getId()));
        FileUtils.deleteAll(dir);
        if (shortImageInfo != null && shortImageInfo.getId() == info.getId()) {
            shortImageInfo = null;
        }
        return !dir.exists();
    }

    private List<Integer> draftIds() {
        List<Integer> ids = new ArrayList<>();
        String[] names = new File(AppPaths.getDraftDir()).list();
        if (names != null) {
            for (String name : names) {
                try {
                    ids.add(Integer.parseInt(name));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }

    private int nextId() {
        int max = shortImageInfo == null ? 0 : shortImageInfo.getId();
        for (int id : draftIds()) {
            max = Math.max(max, id);
        }
        return max + 1;
    }
}
