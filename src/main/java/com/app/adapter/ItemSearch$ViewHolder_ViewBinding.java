/*
 * Binds the image, like icon, genus, latin name and name views of an ItemSearch holder by resource
 * id, and nulls all five in unbind. The constructor throws with the field name if any view is
 * absent or of the wrong type.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.plantsdk.R;

public class ItemSearch$ViewHolder_ViewBinding implements Unbinder {
    public ItemSearch.ViewHolder target;

    /**
     * source must be the inflated item_search row that holds all five ids.
     */
    public ItemSearch$ViewHolder_ViewBinding(ItemSearch.ViewHolder target, View source) {
        this.target = target;

        target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackGround'", AppCompatImageView.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        target.tvGenus = Utils.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
        target.tvLatin = Utils.findRequiredViewAsType(source, R.id.tv_latin_name, "field 'tvLatin'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemSearch.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so only the first unbind succeeds and any later call throws at
        // the guard.
        this.target = null;

        target.imgBackGround = null;
        target.imgLike = null;
        target.tvGenus = null;
        target.tvLatin = null;
        target.tvName = null;
    }
}
