/*
 * Binds the single icon view of an ItemWallpaper holder, and nulls it in unbind. A second unbind
 * throws.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.plantsdk.R;

public class ItemWallpaper$ViewHolder_ViewBinding implements Unbinder {
  public ItemWallpaper.ViewHolder target;

  public ItemWallpaper$ViewHolder_ViewBinding(ItemWallpaper.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if source has no ImageView with the icon id.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemWallpaper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
