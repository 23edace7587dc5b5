package com.lannovo.uisdk.fragment.canvas;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.lannovo.album.api.AlbumContracts;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.fragment.BaseFragment;
import com.vecore.models.PEScene;

import app.editor.player.EditorView;
import app.editor.player.PlayerPage;

/**
 * Base of the canvas tools (the sky): they change the background of the scene (scene) or of a
 * picture layer (collageInfo, when scene is null), which the host sets before the panel opens.
 * The host activity is the editor (EditorView, PlayerPage). The panel's cancel button ends in
 * onExit and its sure button in onCancel; a picture picked from the album goes to onPathChosen.
 */
public abstract class AbsCanvasFragment extends BaseFragment {
    public PEScene scene;
    public CollageInfo collageInfo;
    public boolean isViewDestroyed = true;
    public EditorView editCallback;
    /** Its scene source shows the background's frame over the picture, where it can be moved. */
    public PlayerPage previewHolder;
    public ActivityResultLauncher<Void> localLauncher;
    private boolean edited;

    public abstract void onExit();

    public abstract void onCancel();

    public abstract void onPathChosen(String path);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        editCallback = (EditorView) context;
        previewHolder = (PlayerPage) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localLauncher = registerForActivityResult(new AlbumContracts(), paths -> {
            if (paths != null && !paths.isEmpty()) {
                onPathChosen(paths.get(0));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    /** Keeps one undo step of the given type before the panel's first change. */
    public void saveStep(int type) {
        if (!edited) {
            editCallback.getEditHandler().recordStep(type);
            edited = true;
        }
    }

    /** Whether the panel has changed the picture since it opened. */
    public boolean isEdited() {
        return edited;
    }

    @Override
    public void onCancel2() {
        onExit();
    }

    @Override
    public void onSure2() {
        onCancel();
    }
}
