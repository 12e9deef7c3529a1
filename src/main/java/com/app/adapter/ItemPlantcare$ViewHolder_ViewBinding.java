/*
 * Binds the image, more button, name and subtitle views of an ItemPlantcare holder by resource id,
 * and nulls them in unbind. A missing or wrongly typed view makes the constructor throw an
 * exception that names the field.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.plantsdk.R;

public class ItemPlantcare$ViewHolder_ViewBinding implements Unbinder {
    public ItemPlantcare.ViewHolder target;

    /**
     * source must be the inflated item_plant row, because all four ids are looked up in it.
     */
    public ItemPlantcare$ViewHolder_ViewBinding(ItemPlantcare.ViewHolder target, View source) {
        this.target = target;

        target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackGround'", AppCompatImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvName'", TextView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_plant_sub, "field 'tvSub'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemPlantcare.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the guard instead of clearing the
        // fields twice.
        this.target = null;

        target.imgBackGround = null;
        target.ivMore = null;
        target.tvName = null;
        target.tvSub = null;
    }
}
