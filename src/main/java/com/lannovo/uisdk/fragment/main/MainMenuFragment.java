package com.lannovo.uisdk.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.fragment.BaseFragment;

/**
 * The editor's bottom menu: one entry per tool. A tap tells the host (Callback) which entry; while
 * the host edits the foreground and there is none, the entries are off.
 */
public class MainMenuFragment extends BaseFragment {
    private Callback callback;
    private LinearLayout menuLayout;

    public interface Callback {
        /** The entries, as {menu id, title string} pairs. */
        int[][] getMenuItems();

        void onMenuClick(int menuId);

        /** False while no entry applies (e.g. foreground mode without a foreground). */
        boolean isMenuEnabled();
    }

    public static MainMenuFragment newInstance() {
        return new MainMenuFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_main_menu, container, false);
        menuLayout = findView(R.id.llMenu);
        for (int[] item : callback.getMenuItems()) {
            TextView view = (TextView) inflater.inflate(R.layout.lannovo_item_main_menu, menuLayout, false);
            view.setId(item[0]);
            view.setText(item[1]);
            view.setOnClickListener(v -> callback.onMenuClick(v.getId()));
            menuLayout.addView(view);
        }
        refreshMenu();
        return rootView;
    }

    /** Turns the entries on or off as the host's mode allows. */
    public void refreshMenu() {
        if (menuLayout == null) {
            return;
        }
        boolean enabled = callback.isMenuEnabled();
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            menuLayout.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onCancel2() {
    }

    @Override
    public void onSure2() {
    }
}
