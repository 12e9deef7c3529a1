/*
 * A base for list rows that equal each other by id alone, so setData changes a row's content
 * without changing which row it is. The id must not be null, since equals and hashCode use it
 * unguarded.
 */
package com.google.android.utils.base;

import android.content.Context;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A list row holding its data under an id; two rows with the same id are the same row.
 * Subclasses call super.bindViewHolder first, which sets the Context they read strings from.
 */
public abstract class AbstractItem<T, VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    public final String id;
    /** The row's data. */
    public T data;
    /** The list's Context, set when the row is bound. */
    public Context context;

    public AbstractItem(String id, T data) {
        this.id = id;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
        // Refreshed on every bind, so context is null until the row is first bound.
        context = holder.itemView.getContext();
    }

    @Override
    public boolean equals(Object o) {
        // Example: two rows with id "42" are equal even with different data or of different
        // subclasses.
        return o instanceof AbstractItem && id.equals(((AbstractItem<?, ?>) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
