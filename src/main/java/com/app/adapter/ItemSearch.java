/*
 * Search result row. It shows the first image, the title cut at its first '(', the species and the
 * genus, plus a favorite or no-favorite icon. Clicking the icon calls
 * WallpaperUtils.toggleFavorite with true as the last flag.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import unnamed.WallpaperUtils;

public class ItemSearch extends AbstractItem<LocData, ItemSearch.ViewHolder> {
    @Override
    public ViewHolder createViewHolder(View view, final FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public ItemSearch(String id, LocData data) {
        super(id, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, ViewHolder holder, final int pos, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, pos, payloads);
        // Assumes at least one image, since get(0) throws on an empty list.
        MyUtils.loadImage(data.getImages().get(0), holder.imgBackGround);
        holder.tvName.setText(data.getTitle().split("\\(")[0].trim());
        // Species and genus are shown exactly as stored, with no empty-text fallback as in the
        // care row.
        holder.tvLatin.setText(data.getSpecies());
        holder.tvGenus.setText(data.getGenus());

        // Type 1 marks the plant as a favorite; any other value shows the empty-heart icon.
        if (data.getType() == 1) {
            holder.imgLike.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.imgLike.setImageResource(R.drawable.ic_nofavorite);
        }
        // pos is captured at bind time and passed on when the icon is clicked.
        holder.imgLike.setOnClickListener(view -> onLikeClick(adapter, pos, view));

    }

    private void onLikeClick(final FlexibleAdapter adapter, final int pos, final View view) {
        // Passes true as the last flag, the same as the trending row and unlike the saved-plant
        // row.
        WallpaperUtils.toggleFavorite(view.getContext(), adapter, data, pos, true);
    }

    /**
     * Inner holder whose five annotated fields are injected by ButterKnife.bind in the
     * constructor.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.img_background)
        public AppCompatImageView imgBackGround;
        @BindView(R.id.img_like)
        public ImageView imgLike;
        @BindView(R.id.tv_plant_name)
        public TextView tvName;
        @BindView(R.id.tv_latin_name)
        public TextView tvLatin;
        @BindView(R.id.tv_genus)
        public TextView tvGenus;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
