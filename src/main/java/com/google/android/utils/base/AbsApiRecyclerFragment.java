/*
 * A base list fragment built on LBaseFragment's lifecycle. onCreateView finds the RecyclerView and
 * progress view, super.onViewCreated then runs initViews to create the adapter and layout manager,
 * and only after that does loadData(0) run, so adapter is set by then. Subclasses fill the list in
 * loadData and shape it through getColumnCount and getLayoutType. Their subscriptions go into
 * disposables, which is cleared when the view is destroyed.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.utils.R;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A list screen: a RecyclerView with a FlexibleAdapter over items. loadData(0) fills it once the
 * view is ready and loadData(2) appends when the list is scrolled to its end; the progress view
 * shows from showLoading until hideLoading or the adapter's next update.
 */
public abstract class AbsApiRecyclerFragment extends LBaseFragment implements FlexibleAdapter.OnItemClickListener,
        FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnUpdateListener {
    /**
     * Not the adapter's list: the adapter is built over its own empty list, so items shows only
     * once handed to the adapter.
     */
    public List<IFlexible> items = new ArrayList<>();
    public FlexibleAdapter<IFlexible> adapter;
    /**
     * clear rather than dispose, so the same container takes new subscriptions if the view is
     * created again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /** Rows between two ad rows. */
    public int adInterval = 10;
    private RecyclerView recyclerView;
    private View progressView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    public int getColumnCount() {
        return 1;
    }

    /** 2 lays the rows out in a staggered grid, any other value in a plain grid. */
    public int getLayoutType() {
        return 0;
    }

    /**
     * Example: span 2 with layout type 2 gives a vertical staggered grid of two columns; the
     * defaults give a one-column grid, a plain list.
     */
    public RecyclerView.LayoutManager createLayoutManager(int span) {
        if (getLayoutType() == 2) {
            return new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        }
        return new GridLayoutManager(getContext(), span);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.progress_loading);
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Passing this registers the fragment's click and update callbacks with the adapter.
        adapter = new FlexibleAdapter<>(new ArrayList<>(), this);
        // LoadMoreItem is the progress row the adapter shows at the end while onLoadMore runs.
        adapter.setEndlessScrollListener(this, new LoadMoreItem());
        recyclerView.setLayoutManager(createLayoutManager(getColumnCount()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(0);
    }

    @Override
    public void onDestroyView() {
        // Pending work is dropped before the views it would touch go away.
        disposables.clear();
        super.onDestroyView();
    }

    /** 0 loads the list anew, 2 appends the next page. */
    public void loadData(int type) {
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateEmptyView(int size) {
        // Called after each adapter update with the new count, so the progress view hides even if
        // a subclass never calls hideLoading.
        hideLoading();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return false;
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // The position and page are not passed on; loadData(2) must track the next page itself.
        loadData(2);
    }

    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    /** The row shown at the end of the list while the next page loads. */
    public static class LoadMoreItem extends AbstractFlexibleItem<LoadMoreItem.ViewHolder> {
        @Override
        public int getLayoutRes() {
            return R.layout.sdk_item_progress;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new ViewHolder(view, adapter);
        }

        /**
         * The progress row has no data to bind.
         */
        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        }

        @Override
        public boolean equals(Object o) {
            // Identity equality keeps every progress row distinct, so the adapter never takes one
            // for another.
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        public static class ViewHolder extends FlexibleViewHolder {
            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
            }
        }
    }
}
