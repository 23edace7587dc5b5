/*
 * Lets the user pick a blend mode from a horizontal list and reports each choice to a listener.
 * onCreateView inflates the layout, binds the views and buttons in initView, then builds the
 * adapter and data in init. The list shows a "none" entry at position 0, followed by ten modes
 * whose parameters sit in blendParams one index lower. Leaving with a choice that differs from the
 * starting one asks for confirmation before reverting. Otherwise the listener is told to revert
 * straight away.
 */
package com.lannovo.uisdk.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.ImageTextAdapter;
import com.lannovo.uisdk.layoutmanager.WrapContentLinearLayoutManager;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.models.BlendParameters;

import com.bumptech.glide.Glide;
import lib.kit.ui.adapter.base.listener.ItemClickListener;
import lib.kit.model.entity.item.BlendItem;

import java.util.ArrayList;

/*
 * 混合模式
 */
public class MixedModeFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ImageTextAdapter adapter;
    public BlendParameters initialParams;//初始化选中的
    public BlendParameters selectedParams;//当前选中的
    public MixedModeListener listener;
    /**
     * Holds the eleven list entries: "none" first, then the modes in the same order as
     * blendParams. The list entry at position p describes blendParams[p - 1], so the two lists
     * must be edited together.
     */
    public ArrayList<BlendItem> blendItems = new ArrayList<>();
    public ArrayList<BlendParameters> blendParams = new ArrayList<>();

    /**
     * Must run after initView, because it uses recyclerView and needs it already bound.
     */
    public final void init() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageTextAdapter(Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // Position 0, or any negative value, selects no blend and stores null.
                if (position <= 0) {//none
                    selectedParams = null;
                } else if (position <= blendParams.size()) {
                    selectedParams = blendParams.get(position - 1);
                }
                if (null != listener) {
                    listener.onSelected(selectedParams);
                }
            }

        });
        // initData fills the adapter, so the adapter must already exist at this point.
        initData();
        if (initialParams != null) {
            // Finds the starting mode with equals() and shifts its index by one to get the list
            // position. When nothing matches, no item is highlighted.
            for (int i = 0; i < blendParams.size(); i++) {
                if (blendParams.get(i).equals(initialParams)) {
                    // position 0 is the "none" item
                    adapter.notifyItemClick(i + 1);
                    recyclerView.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }

    public final void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_data);
        ((TextView) findView(R.id.tvBottomTitle)).setText(getString(R.string.lannovo_mixed_mode));
        findView(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSure();
                }
            }
        });
    }

    @Override
    public int onBackPressed() {
        // Uses equals() against the starting value, so picking the starting mode again counts as
        // unchanged. A null selection also skips the dialog and takes the revert path below.
        if (selectedParams != null && !selectedParams.equals(initialParams)) {
            showCancelDialog();
            // Returning -1 without calling super keeps the fragment open while the dialog is up.
            return -1;
        } else {
            // Hands back initialParams, which may be null, so the caller can undo any preview
            // shown for earlier picks.
            if (null != listener) {
                listener.onRevert(initialParams);
            }
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView, since findView looks views up from it.
        rootView = inflater.inflate(R.layout.lannovo_fragment_mixed_mode, container, false);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onSure2() {
        if (null != listener) {
            listener.onSure();
        }
    }

    /**
     * Routes the cancel hook through the same confirm-or-revert logic as the back action.
     */
    @Override
    public void onCancel2() {
        onBackPressed();
    }

    /**
     * Rebuilds both lists from scratch on each call, so calling it twice does not duplicate
     * entries.
     */
    public final void initData() {
        blendItems.clear();
        blendItems.add(new BlendItem(getAssetPath("none.jpg"), activity.getString(R.string.lannovo_none)));
        blendItems.add(new BlendItem(getAssetPath("blend_screen.jpg"), activity.getString(R.string.lannovo_blend_screen)));
        blendItems.add(new BlendItem(getAssetPath("blend_darken.jpg"), activity.getString(R.string.lannovo_blend_darken)));
        blendItems.add(new BlendItem(getAssetPath("blend_overlay.jpg"), activity.getString(R.string.lannovo_blend_overlay)));
        blendItems.add(new BlendItem(getAssetPath("blend_multiplay.jpg"), activity.getString(R.string.lannovo_blend_multiplay)));
        blendItems.add(new BlendItem(getAssetPath("blend_lighten.jpg"), activity.getString(R.string.lannovo_blend_lighten)));
        blendItems.add(new BlendItem(getAssetPath("blend_hardlight.jpg"), activity.getString(R.string.lannovo_blend_hardlight)));
        blendItems.add(new BlendItem(getAssetPath("blend_softlight.jpg"), activity.getString(R.string.lannovo_blend_softlight)));
        blendItems.add(new BlendItem(getAssetPath("blend_linearburn.jpg"), activity.getString(R.string.lannovo_blend_linearburn)));
        blendItems.add(new BlendItem(getAssetPath("blend_colorburn.jpg"), activity.getString(R.string.lannovo_blend_colorburn)));
        blendItems.add(new BlendItem(getAssetPath("blend_colordodge.jpg"), activity.getString(R.string.lannovo_blend_colordodge)));

        adapter.setItems(blendItems, 0);

        blendParams.clear();
        blendParams.add(new BlendParameters.Screen());
        blendParams.add(new BlendParameters.Darken());
        blendParams.add(new BlendParameters.Overlay());
        blendParams.add(new BlendParameters.Multiply());
        blendParams.add(new BlendParameters.Lighten());
        blendParams.add(new BlendParameters.HardLight());
        blendParams.add(new BlendParameters.SoftLight());
        blendParams.add(new BlendParameters.LinearBurn());
        blendParams.add(new BlendParameters.ColorBurn());
        blendParams.add(new BlendParameters.ColorDodge());
    }

    public final String getAssetPath(String name) {
        return "file:///android_asset/mixed_mode/" + name;
    }

    /**
     * Offers a choice between cancelling and confirming that all changes should be dropped.
     */
    public final void showCancelDialog() {
        SysAlertDialog.createAlertDialog(activity, activity.getString(R.string.lannovo_dialog_tips)
                , activity.getString(R.string.lannovo_cancel_all_changed)
                , activity.getString(R.string.lannovo_cancel), new DialogInterface.OnClickListener() {
                    // The cancel button does nothing further, so the current selection is kept.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
                , activity.getString(R.string.lannovo_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming only dismisses the dialog and sends onRevert; it does not
                        // call super.onBackPressed.
                        dialog.dismiss();
                        if (null != listener) {
                            listener.onRevert(initialParams);
                        }
                    }
                }, false, null).show();
    }


    /**
     * Callbacks for the host. onSelected fires on every list click, with null meaning "none".
     * onRevert carries the starting parameters. onSure fires from the confirm button and from
     * onSure2.
     */
    public interface MixedModeListener {
        void onRevert(BlendParameters initialParams);

        void onSelected(BlendParameters params);

        void onSure();
    }


    public void setListener(MixedModeListener listener) {
        this.listener = listener;
    }
}
