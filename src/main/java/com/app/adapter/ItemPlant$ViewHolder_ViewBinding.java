/*
 * Binds the four views of an ItemPlant holder by resource id when constructed, and clears them
 * again in unbind. Each lookup fails with an exception that names the field if the view is missing
 * or has another type.
 */
package com.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.CustomImageView;
import com.google.android.plantsdk.R;

public class ItemPlant$ViewHolder_ViewBinding implements Unbinder {
    public ItemPlant.ViewHolder target;

    /**
     * Every field is looked up in source, so source must be the inflated item_my_plant row.
     */
    public ItemPlant$ViewHolder_ViewBinding(ItemPlant.ViewHolder target, View source) {
        this.target = target;

        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.btnTime = Utils.findRequiredViewAsType(source, R.id.btn_time, "field 'btnTime'", Button.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'ivBackground'", CustomImageView.class);
    }

    @Override
    public void unbind() {
        ItemPlant.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind hits the guard above and
        // throws.
        this.target = null;

        target.imgLike = null;
        target.tvName = null;
        target.btnTime = null;
        target.ivBackground = null;
    }
}
