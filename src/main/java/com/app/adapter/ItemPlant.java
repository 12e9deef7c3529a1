/*
 * List row for a saved plant. It loads the first image, shows the title cut at its first
 * parenthesis, shows a subtitle, and shows a favorite or delete icon. Clicking the icon calls
 * WallpaperUtils.toggleFavorite with false as its last flag.
 */
package com.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.custom.CustomImageView;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import unnamed.WallpaperUtils;

/**
 * Item wrapping one LocData; the inherited data field holds it and is read by each bind.
 */
public class ItemPlant extends AbstractItem<LocData, ItemPlant.ViewHolder> {
    @Override
    public ViewHolder createViewHolder(View view, final FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public ItemPlant(String id, LocData data) {
        super(id, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_plant;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, ViewHolder holder, final int pos, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, pos, payloads);
        // images must be non-empty, because get(0) throws on an empty list.
        MyUtils.loadImage(data.getImages().get(0), holder.ivBackground);
        // Keeps the text before the first '(' and trims it, so "Aloe vera (Aloe)" becomes "Aloe
        // vera"; a title without '(' is only trimmed.
        holder.tvName.setText(data.getTitle().split("\\(")[0].trim());
        String sub;
        // species must be non-null because equals is called on it; when it is empty, the subtitle
        // is the part of getTime before its first space.
        sub = data.getSpecies().equals("") ? data.getTime().split(" ")[0] : data.getSpecies();
        holder.btnTime.setText(sub);

        // Only type 1 shows the favorite icon; every other type shows the delete icon.
        if (data.getType() == 1) {
            holder.imgLike.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.imgLike.setImageResource(R.drawable.ic_delete);
        }
        // The lambda captures pos as it was at bind time, not the holder's current position.
        holder.imgLike.setOnClickListener(view -> onLikeClick(adapter, pos, view));

    }

    /**
     * Passes the view's context, the adapter, this row's data and its position; the false flag is
     * what sets it apart from the search and trending rows.
     */
    private void onLikeClick(final FlexibleAdapter adapter, final int pos, final View view) {
        WallpaperUtils.toggleFavorite(view.getContext(), adapter, data, pos, false);
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind through the matching
     * ViewBinding class.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.img_like)
        public ImageView imgLike;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.btn_time)
        public Button btnTime;
        @BindView(R.id.img_background)
        public CustomImageView ivBackground;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
