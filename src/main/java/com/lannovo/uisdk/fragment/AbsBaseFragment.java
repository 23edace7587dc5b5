/*
 * Base fragment that keeps a public active flag in step with the lifecycle and gives subclasses
 * helpers for view lookup, toasts and clearing memory. Subclasses inflate their layout into
 * rootView inside their own onCreateView. The base onCreateView only returns whatever rootView
 * already holds, so findView works only after a subclass has set it. active is set true in
 * onCreate, onCreateView, onStart and onResume, and false in onPause, onStop, onDestroyView and
 * onDestroy.
 */
package com.lannovo.uisdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

@SuppressWarnings("unused")
public abstract class AbsBaseFragment extends Fragment {
    public String tag = toString();
    public Context activity;
    public boolean active = false;
    public View rootView;

    /**
     * The cast is unchecked: a wrong T fails with ClassCastException at the caller's assignment,
     * and a null rootView throws before any lookup.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) (rootView.findViewById(id));
    }

    /**
     * 清理内存
     */
    public void clearMemory() {
        // Needs an attached fragment for getContext, and Glide requires clearMemory to run on the
        // main thread.
        Glide.get(getContext()).clearMemory();
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        active = true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        active = true;
        return rootView;
    }

    public int onBackPressed() {
        return 0;
    }

    public void onDestroy() {
        active = false;
        super.onDestroy();
    }

    public void onDestroyView() {
        active = false;
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();
        active = false;
    }

    public void onResume() {
        active = true;
        super.onResume();
    }

    public void onStart() {
        super.onStart();
        active = true;
    }

    public void onStop() {
        active = false;
        super.onStop();
    }

    public void onToast(@StringRes final int id) {
        if (getContext() != null) {
            onToast(getContext().getString(id));
        }
    }

    public void onToast(final String msg) {
        if (getContext() != null) {
            @SuppressLint("ShowToast") Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }
}
