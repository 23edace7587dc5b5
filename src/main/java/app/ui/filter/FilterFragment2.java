/*
 * Abstract fragment that shows lookup filters in a horizontal list and a strength seek bar, and
 * applies the chosen filter either to one PEImageObject through its image tag or, when no image
 * object is set, to the editor through the host's edit handler. The host context supplies both the
 * EditorView callback and the overlay that holds the seek bar, so onAttach must run before
 * onCreateView. setImageObject or setFilterInfo has to be called before onCreateView, because that
 * is where savedFilterInfo is copied from the current filter. On cancel, the current filter is
 * compared with that copy, and if they differ the user is asked to confirm before the edits are
 * rolled back.
 */
package app.ui.filter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.FilterLookupAdapter;
import com.lannovo.uisdk.adapter.SortAdapter;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.fragment.BaseFragment;
import com.vecore.models.PEImageObject;
import com.vecore.models.VisualFilterConfig;

import app.editor.player.EditorView;
import app.editor.player.OverlayContainer;
import app.pe.util.AppUtils;
import app.editor.util.CollageTagUtils;
import app.editor.util.FilterUtils;
import app.editor.kit.model.step.FilterNode;
import app.template.model.WebFilterInfo;
import lib.kit.ui.adapter.base.listener.ItemClickListener;

import java.util.HashMap;

public abstract class FilterFragment2 extends BaseFragment {

    /**
     * When non-null, edits go to this object's image tag; when null, they go through callback's
     * edit handler. setFilterInfo clears this field.
     */
    public PEImageObject imageObject;

    public FilterLookupAdapter lookupAdapter;

    public SortAdapter sortAdapter;

    public View strengthLayout;
    public RecyclerView sortList;
    public RecyclerView filterList;

    public SeekBar strengthBar;
    /**
     * Ranges from 0 to 1 and is set from bar progress divided by 100, so progress 40 gives 0.4.
     */
    public float strength = 1.0f;
    public FilterInfo filterInfo;
    /**
     * Copy taken in onCreateView. onCancel2 compares the current filter with it and, in image
     * mode, writes it back to the tag.
     */
    public FilterInfo savedFilterInfo;
    /**
     * Handed to lookupAdapter through getProgressMap; nothing in this class writes to it.
     */
    public HashMap<String, Integer> progressByName = new HashMap<>();

    /**
     * The config the seek bar adjusts; onFilterSelected replaces it on every pick.
     */
    public VisualFilterConfig filterConfig = null;

    public EditorView callback;

    public OverlayContainer editorHost;

    /**
     * Clears both filter fields first, so a null object leaves no filter behind from the previous
     * one. Otherwise it reads the filter from the object's tag, creating the tag if needed, and
     * resets the undo flags.
     */
    public void setImageObject(PEImageObject imageObject) {
        filterInfo = null;
        savedFilterInfo = null;
        this.imageObject = imageObject;
        if (imageObject == null) {
            return;
        }
        ImageOb imageOb = CollageTagUtils.getOrCreateImageTag(imageObject);
        filterInfo = imageOb.getFilter();
        markFilterState();
    }

    /**
     * Switches to editor mode by dropping imageObject, so later edits go through callback.
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        imageObject = null;
        savedFilterInfo = null;
        this.filterInfo = filterInfo;
        markFilterState();
    }

    public abstract void selectItem(int position);

    /**
     * Shows the whole overlay content view, not just strengthLayout, and does nothing when that
     * view is null.
     */
    public void showStrengthBar() {
        if (editorHost.getContentView() != null) {
            editorHost.getContentView().setVisibility(View.VISIBLE);
        }
    }

    private HashMap getProgressMap() {
        return progressByName;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress is the strength (the config's default value) times 100, so 0.75 gives 75. With
        // no config it shows 100.
        filterConfig = filterInfo != null
                ? filterInfo.getLookupConfig() : null;
        float multiplier = filterConfig != null ? filterConfig.getDefaultValue() : Float.NaN;
        // Without a config, strength keeps its current value, which starts at 1.0.
        if (!Float.isNaN(multiplier)) {
            strength = multiplier;
        }
        int progress = Float.isNaN(multiplier) ? 100 : (int) (multiplier * 100.0f);
        strengthBar.setProgress(progress);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Ignores changes that did not come from the user. A drag to 40 sets strength to
                // 0.4 and applies it at once.
                if (fromUser) {
                    strength = progress / 100.0f;
                    applyStrength();
                    if (imageObject != null) {
                        applyEffect(imageObject);
                    } else {
                        callback.refreshView();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applies the final strength once more when the drag ends.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applyStrength();
                if (imageObject != null) {
                    applyEffect(imageObject);
                } else {
                    callback.refreshView();
                }
            }
        });
    }

    /**
     * Reapplies the object's whole filter list through FilterUtils, not only filterConfig.
     */
    public final void applyEffect(PEImageObject imageObject) {
        FilterUtils.applyFilterList(imageObject);
    }

    // An undo step for an already existing filter is recorded only once per session
    public boolean hadFilter = false;
    /**
     * Set on the first change to a filter that existed from the start, so the undo step for it is
     * recorded once; markFilterState clears it.
     */
    public boolean configChanged = false;

    /**
     * hadFilter records whether a filter was present when the source was set.
     */
    public final void markFilterState() {
        hadFilter = filterInfo != null;
        configChanged = false;
    }

    @Override
    public void onCancel2() {
        // Closes straight away when there is no filter or it still equals the snapshot. A filter
        // with no snapshot always asks for confirmation.
        if (filterInfo == null || (savedFilterInfo != null && filterInfo.equals(savedFilterInfo))) {
            host.onCancel();
            return;
        }
        showConfirmDialog(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (imageObject != null) {
                    // Puts the snapshot back on the tag, which may be null, and reapplies the
                    // filter list.
                    CollageTagUtils.getOrCreateImageTag(imageObject).setFilter(savedFilterInfo);
                    applyEffect(imageObject);
                } else {
                    // Passes the current filterInfo to the edit handler's restoreFilter, then
                    // reapplies the filter node's list if there is one and redraws.
                    callback.getEditHandler().restoreFilter(filterInfo);
                    FilterNode filterNode = callback.getEditHandler().getFilterNode();
                    if (filterNode != null) {
                        callback.getEditHandler().applyData(filterNode.getList());
                    }
                    callback.refreshView();
                }
                host.onCancel();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onSure2() {
        host.onSure();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // The snapshot is taken here, so the filter source must be set before the view is created.
        savedFilterInfo = filterInfo != null ? filterInfo.copy() : null;
        sortList = rootView.findViewById(R.id.filter_sort);
        filterList = rootView.findViewById(R.id.recyclerViewFilter);
        // The strength views live in the host overlay rather than rootView, which relies on
        // editorHost having been set in onAttach.
        strengthLayout = AppUtils.findView(editorHost.getContentView(),
                    R.id.ll_sbar);
        strengthBar = (SeekBar) AppUtils.findView(editorHost.getContentView(),
                    R.id.sbarStrength);
        lookupAdapter = new FilterLookupAdapter(getContext(),
                com.bumptech.glide.Glide.with(this));
        lookupAdapter.setSelectable(true);
        filterList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(lookupAdapter);
        lookupAdapter.setOnItemClickListener((ItemClickListener<WebFilterInfo>) this::onItemSelected);
        lookupAdapter.setMapSource(this::getProgressMap);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the overlay so the strength bar does not outlive this view.
        hideStrengthBar();
    }

    public abstract int getLayoutId();

    private void onItemSelected(int position, WebFilterInfo item) {
        // A negative position means no filter, and in that case the strength bar is disabled.
        selectItem(position);
        strengthBar.setEnabled(position >= 0);
        setStrengthEnabled(position >= 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
        // The context must implement both EditorView and OverlayContainer; otherwise these casts
        // throw ClassCastException.
        callback = ((EditorView) context);
        editorHost = ((OverlayContainer) context);
    }

    public final void hideStrengthBar() {
        if (editorHost.getContentView() != null) {
            editorHost.getContentView().setVisibility(View.GONE);
        }
    }

    @Override
    public int onBackPressed() {
        // While active it returns 1 and never falls through to the base handler.
        if (!active) {
            return super.onBackPressed();
        }
        return 1;
    }

    public void onFilterSelected(int filterPosition) {
        WebFilterInfo filterItem = null;
        // A non-negative position builds a config from the item's lookup at the current strength
        // and shows the bar. A negative position uses a VisualFilterConfig of 0 and hides the bar.
        if (filterPosition >= 0) {
            filterItem = lookupAdapter.getItem(filterPosition);
            filterConfig = new VisualFilterConfig(filterItem.getLookup());
            filterConfig.setDefaultValue(strength);
            showStrengthBar();
        } else {
            filterConfig = new VisualFilterConfig(0);
            hideStrengthBar();
        }
        if (imageObject != null) {
            ImageOb imageTag = CollageTagUtils.getOrCreateImageTag(imageObject);
            // Trace starting with no filter: the first pick creates filterInfo and records a step.
            // A second pick finds filterInfo set while hadFilter is false, so it records nothing.
            // Starting with a filter, only the first pick records a step.
            if (filterInfo == null) {
                filterInfo = new FilterInfo(filterConfig);
                callback.getEditHandler().recordStep(115);
            } else {
                if (hadFilter && !configChanged) {
                    configChanged = true;
                    callback.getEditHandler().recordStep(115);
                }
                filterInfo.setLookupConfig(filterConfig);
            }
            imageTag.setFilter(filterInfo);
            applyNetworkId(filterItem);
            applyEffect(imageObject);
        } else {
            // Editor mode follows the same once-only rule, but it goes through addFilterStep or
            // saveFilterStep with the filter itself.
            if (filterInfo == null) {
                filterInfo = new FilterInfo(filterConfig);
                callback.getEditHandler().addFilterStep(filterInfo, 103);
            } else {
                if (hadFilter && !configChanged) {
                    configChanged = true;
                    callback.getEditHandler().saveFilterStep(filterInfo, 103);
                }
                filterInfo.setLookupConfig(filterConfig);
            }
            applyNetworkId(filterItem);
            callback.refreshView();
        }
    }

    public final void applyNetworkId(WebFilterInfo filterItem) {
        // Requires filterInfo to be non-null. With no item, both ids are cleared to empty strings.
        if (filterItem != null) {
            filterInfo.setNetworkId(filterItem.getGroupId(),
                    filterItem.getFilterId());
        } else {
            filterInfo.setNetworkId("", "");
        }
    }

    public void setStrengthEnabled(boolean enable) {
        // Logs at error level under tag before toggling the bar.
        Log.e(tag, "onBarEnable: " + enable);
        strengthBar.setEnabled(enable);
    }

    public final void applyStrength() {
        // Copies strength into the current config, and does nothing until a config exists.
        if (filterConfig != null) {
            filterConfig.setDefaultValue(strength);
        }
    }
}
