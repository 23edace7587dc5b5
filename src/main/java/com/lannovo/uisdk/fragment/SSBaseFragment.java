/*
 * Base for edit fragments that, on attach, keep the hosting EditorView and pick up the editor
 * configuration when the context is a PlayerPage.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;

import app.editor.player.EditorView;
import app.editor.player.PlayerPage;
import com.lannovo.api.manager.UIConfiguration;
import app.edit.state.EditState;

/**
 * 视频编辑的基类
 *
 */

public abstract class SSBaseFragment<E extends EditState> extends EditBaseFragment<E> {
    public UIConfiguration dataProvider;
    public EditorView editorHost;
    public E sessionModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getContext();
        // The two fields stay null when the context does not provide these interfaces.
        if (getActivity() instanceof EditorView) {
            editorHost = (EditorView) getActivity();
        }
        if (context instanceof PlayerPage) {
            dataProvider = ((PlayerPage) context).getEditorConfig();
        }
    }
}
