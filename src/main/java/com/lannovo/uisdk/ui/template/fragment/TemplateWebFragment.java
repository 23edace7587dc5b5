/*
 * Shows the online templates of one category, given as a SortBean, in a two-column staggered grid
 * with pull-to-refresh. onCreateView gets a TemplateActivityVM, observes its template list,
 * inflates the layout, wires the grid, and calls init to request the category. Each list that
 * arrives goes to onTemplatesLoaded, which fills the grid or shows the mask, tells
 * TemplateLoadListener, and stops the refresh spinner. Tapping an item opens
 * TemplateDetailActivity with the whole list and the tapped position.
 */
package com.lannovo.uisdk.ui.template.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.data.vm.template.TemplateActivityVM;
import com.lannovo.uisdk.fragment.AbsBaseFragment;
import com.lannovo.uisdk.ui.template.TemplateActivity;
import com.lannovo.uisdk.ui.template.TemplateDetailActivity;
import com.lannovo.uisdk.ui.template.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TemplateWebFragment extends AbsBaseFragment {

    public final ArrayList<TemplateShowInfo> templates = new ArrayList<>();
    /**
     * Holds the time, in milliseconds, of the last request sent by init; handleRefresh compares
     * against it.
     */
    public long lastRefreshTime;

    public TemplateActivityVM viewModel;
    public TemplateAdapter adapter;
    public SortBean sortBean;
    public TemplateLoadListener listener;
    public SwipeRefreshLayout swipeRefresh;

    public static TemplateWebFragment newInstance(SortBean sort) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("ISortApi", sort);
        fragment.setArguments(args);
        return fragment;
    }

    public final void onTemplatesLoaded(List<TemplateShowInfo> data) {
        // An empty result shows the mask but leaves the previous list in the grid; only a
        // non-empty result replaces it.
        if (data.size() > 0) {
            templates.clear();
            templates.addAll(data);
            adapter.setData(templates);
            findView(R.id.mask).setVisibility(View.GONE);
        } else {
            findView(R.id.mask).setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onComplete();
        }
        swipeRefresh.setRefreshing(false);
    }

    public final void init() {
        // Without a context or a category, no request is sent and lastRefreshTime keeps its old
        // value. Because the mask is now showing, pull-to-refresh will not retry.
        if (getContext() == null || sortBean == null) {
            findView(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        // The time is stamped before the request, so a pull within 5 s is refused even if no
        // result has arrived yet.
        lastRefreshTime = System.currentTimeMillis();
        viewModel.requestTemplateShows(sortBean);
    }

    public final void initView() {
        RecyclerView recyclerView = this.findView(R.id.rv_ae);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new TemplateAdapter(getContext(), com.bumptech.glide.Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TemplateAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, TemplateShowInfo template) {
                if (getActivity() instanceof TemplateActivity) {
                    // The detail screen opens only when the host is a TemplateActivity.
                    TemplateDetailActivity.start(getContext(), templates, position, 102);
                }
            }

            @Override
            public void onItemDelete(int position) {
            }
        });
        swipeRefresh = findView(R.id.swipe_ae);
        swipeRefresh.setOnRefreshListener(this::handleRefresh);
    }

    private void handleRefresh() {
        // If the last refresh was under 5 s (5000 ms) ago, or the mask is showing, the spinner is
        // stopped at once. Otherwise the templates are asked for again; their arrival stops it.
        if ((System.currentTimeMillis() - lastRefreshTime) >= 1000 * 5 && findView(R.id.mask).getVisibility() != View.VISIBLE) {
            init();
            return;
        }
        swipeRefresh.setRefreshing(false);
    }

    public void setListener(TemplateLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            sortBean = getArguments().getParcelable("ISortApi");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The owner is this fragment, so each category page gets its own view model instead of
        // sharing one through the activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(TemplateActivityVM.class);
        // The observer is tied to the view's lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.getTemplateShows().observe(getViewLifecycleOwner(), this::onTemplatesLoaded);
        rootView = inflater.inflate(R.layout.fragment_template_web, container, false);
        initView();
        init();
        return rootView;
    }

    public interface TemplateLoadListener {

        void onComplete();
    }
}
