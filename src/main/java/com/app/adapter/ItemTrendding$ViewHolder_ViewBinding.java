/*
 * Binds the like icon, name, genus and background views of an ItemTrendding holder by resource id,
 * and releases them in unbind. A missing or mistyped view makes construction throw, naming the
 * field.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.CustomImageView;
import com.google.android.plantsdk.R;

public class ItemTrendding$ViewHolder_ViewBinding implements Unbinder {
    public ItemTrendding.ViewHolder target;

    /**
     * Every lookup runs against source, which must be the inflated item_trending row.
     */
    public ItemTrendding$ViewHolder_ViewBinding(ItemTrendding.ViewHolder target, View source) {
        this.target = target;

        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGenus = Utils.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'ivBackground'", CustomImageView.class);
    }

    @Override
    public void unbind() {
        ItemTrendding.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any second unbind throw instead of running again.
        this.target = null;

        target.imgLike = null;
        target.tvName = null;
        target.tvGenus = null;
        target.ivBackground = null;
    }
}
