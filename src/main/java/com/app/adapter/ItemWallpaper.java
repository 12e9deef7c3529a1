/*
 * Grid cell for one image id. It builds an image URL from the id with WallpaperUtils.buildImageUrl
 * and loads it into the cell's icon.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.data.models.ImgObj;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import unnamed.WallpaperUtils;

/**
 * The wrapped data is an ImgObj.Id, not a LocData like the other rows.
 */
public class ItemWallpaper extends AbstractItem<ImgObj.Id, ItemWallpaper.ViewHolder> {
    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public ItemWallpaper(String id, ImgObj.Id imgId) {
        super(id, imgId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int pos, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, pos, payloads);
        // The URL is built from the flag true and data.id only; nothing else from the item is
        // shown.
        String url = WallpaperUtils.buildImageUrl(true, data.id);
        MyUtils.loadImage(url, holder.icon);

    }

    /**
     * Unlike the other rows' holders, this holder is static, so it keeps no reference to an item
     * instance.
     */
    public static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
