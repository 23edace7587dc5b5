/*
 * Generic base fragment holding an editor of type E; ready is true only while a non-null editor is
 * set and the view exists.
 */
package com.lannovo.uisdk.fragment;

public abstract class EditBaseFragment<E> extends BaseFragment {
    public boolean ready = false;
    public E editor;

    public void setEditor(E editor) {
        this.editor = editor;
        ready = editor != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ready = false;
        editor = null;
    }
}
