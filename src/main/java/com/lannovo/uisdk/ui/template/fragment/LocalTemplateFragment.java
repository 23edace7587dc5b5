/*
 * Shows one page of on-device templates in a two-column staggered grid, with a prompt when the
 * page is empty. newInstance puts the list and a mode into arguments, onAttach copies them into
 * templates, and onCreateView inflates the layout and runs init to wire the adapter. Tapping an
 * item hands it to the hosting TemplateActivity for parsing. In delete mode, a confirmed delete
 * removes the item's directory and its entry, then redraws the grid and the empty prompt. A tap on
 * the empty prompt sends the mode to EmptyActionListener.
 */
package com.lannovo.uisdk.ui.template.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.fragment.AbsBaseFragment;
import com.lannovo.uisdk.ui.template.TemplateActivity;
import com.lannovo.uisdk.ui.template.adapter.TemplateAdapter;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.base.lib.utils.FileUtils;

import java.util.ArrayList;

/**
 * 已下载或已生成
 */
public class LocalTemplateFragment extends AbsBaseFragment {

    /**
     * This list is separate from the one given to newInstance, because onAttach copies into it
     * with addAll. Deletions change only this copy.
     */
    public final ArrayList<TemplateShowInfo> templates = new ArrayList<>();

    public TemplateAdapter adapter;
    /**
     * Mode 0 and mode 1 each pick an empty-page prompt string. Any other value leaves the prompt
     * text as it was inflated.
     */
    public int mode = 0;
    public EmptyActionListener listener;

    public interface EmptyActionListener {

        void onEmptyAction(int mode);
    }

    public static LocalTemplateFragment newInstance(ArrayList<TemplateShowInfo> list, int mode) {

        LocalTemplateFragment fragment = new LocalTemplateFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("AETemplateInfoList", list);
        args.putInt("mode", mode);

        fragment.setArguments(args);
        return fragment;
    }

    public final void updateEmptyView() {
        // This method only ever shows the empty layout; nothing here hides it again once items
        // exist.
        if (templates.size() <= 0) {
            findView(R.id.rl_none).setVisibility(View.VISIBLE);
            TextView textView = findView(R.id.tv_prompt);
            if (mode == 0) {
                textView.setText(getString(R.string.lannovo_template_none_mime));
            } else if (mode == 1) {
                textView.setText(getString(R.string.lannovo_template_none_down));
            }
            textView.setOnClickListener(this::onEmptyClick);
        }
    }

    private void onEmptyClick(View view) {
        if (listener != null) {
            listener.onEmptyAction(mode);
        }
    }

    public final void init() {
        RecyclerView recyclerView = this.findView(R.id.rv_ae);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new TemplateAdapter(getContext(), com.bumptech.glide.Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TemplateAdapter.OnItemActionListener() {

            // The click and delete callbacks share this field. deleteItem acts on whatever
            // position the last callback stored.
            public int index;

            @Override
            public void onItemClick(int position, TemplateShowInfo template) {
                index = position;
                if (getActivity() instanceof TemplateActivity) {
                    ((TemplateActivity) getActivity()).parseTemplate(template);
                }
            }

            @Override
            public void onItemDelete(int position) {
                index = position;
                // An out-of-range position shows no dialog, so deleteItem is only reached after an
                // in-range index was stored.
                if (position >= 0 && position < templates.size()) {
                    showDeleteDialog();
                }
            }

            public final void showDeleteDialog() {
                Dialog dialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.lannovo_dialog_tips),
                        getString(R.string.lannovo_sure_delete), getString(R.string.lannovo_cancel), (d, which) -> d.dismiss(), getString(R.string.lannovo_sure), (d, which) -> deleteItem(d, which),
                        false, null);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

            private void deleteItem(DialogInterface d, int which) {
                d.dismiss();
                // The directory path is read from the entry before the entry is removed. The
                // adapter then gets the shorter list, and the empty prompt appears if that was the
                // last item.
                FileUtils.deleteAll(templates.get(index).getDir());
                templates.remove(index);
                adapter.setData(templates);
                updateEmptyView();
            }
        });
        adapter.setData(templates);
        updateEmptyView();
    }

    public void setEditMode(boolean edit) {
        if (adapter != null) {
            adapter.setDeleteMode(edit);
        }
    }

    public void setListener(EmptyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<TemplateShowInfo> list = args.getParcelableArrayList("AETemplateInfoList");
            if (list != null && list.size() > 0) {
                templates.addAll(list);
            }
            // If the mode key is missing, getInt returns 0.
            mode = args.getInt("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_local_template, container, false);
        // init runs only after rootView holds the inflated layout, because init looks up the grid
        // and prompt views.
        init();
        return rootView;
    }
}
