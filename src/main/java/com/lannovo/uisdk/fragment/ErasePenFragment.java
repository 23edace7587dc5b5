/*
 * Shows the erase pen panel and forwards its buttons to the host activity, which onAttach casts to
 * Callback. The pen-width seek bar is bound to the DoodleView in setDoodleView. This works whether
 * setDoodleView is called before or after the view exists: if it comes first, onViewCreated binds
 * the stored DoodleView later.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.widget.DoodleView;

import ui.depth.handlers.DoodleWidthHandler;

/**
 * The erase pen's controls: the pen width, erase (remove what is marked now), cancel and sure.
 * The host activity implements Callback.
 */
public class ErasePenFragment extends Fragment {
    private Callback callback;
    private DoodleView doodleView;

    public interface Callback {
        void onCancel();

        void onSure();

        /** Removes what is marked, keeping the result as a new step. */
        void startDemark();

        void processDemark();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that does not implement Callback fails here with a ClassCastException.
        callback = (Callback) context;
    }

    public void setDoodleView(DoodleView doodleView) {
        this.doodleView = doodleView;
        // Before onCreateView there is no view yet, so binding waits for onViewCreated.
        View view = getView();
        if (view != null) {
            new DoodleWidthHandler((SeekBar) view.findViewById(R.id.sbarPenWidth), doodleView).bindListener();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lannovo_fragment_erase_pen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> callback.onCancel());
        view.findViewById(R.id.ivSure).setOnClickListener(v -> callback.onSure());
        view.findViewById(R.id.btnErase).setOnClickListener(v -> {
            // Erase does nothing until a doodle view is set and something has been drawn on it.
            if (doodleView != null && !doodleView.isEmpty()) {
                callback.startDemark();
            }
        });
        if (doodleView != null) {
            setDoodleView(doodleView);
        }
    }
}
