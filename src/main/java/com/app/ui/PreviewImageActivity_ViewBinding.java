/*
 * Binds the preview screen's seven views from the source hierarchy into the activity's fields.
 * Unlike the detail binding, it attaches no listeners, because the activity wires its own clicks
 * in bindClickListeners. unbind nulls those fields once and rejects a second call.
 */
package com.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.Utils;

public class PreviewImageActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here is how a repeat unbind call is detected.
   */
  public PreviewImageActivity activity;

  public PreviewImageActivity_ViewBinding(PreviewImageActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message, so a layout lacking any of these views fails here.
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    activity.btnSetWallpaper = Utils.findRequiredViewAsType(source, R.id.ic_set_wallpaper, "field 'btnSetWallpaper'", ImageButton.class);
    activity.action_slideshow = Utils.findRequiredViewAsType(source, R.id.action_slideshow, "field 'action_slideshow'", ImageButton.class);
    activity.btnDownload = Utils.findRequiredViewAsType(source, R.id.ib_download, "field 'btnDownload'", ImageButton.class);
    activity.action_format_vertical = Utils.findRequiredViewAsType(source, R.id.action_format_vertical, "field 'action_format_vertical'", ImageButton.class);
    activity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviewImageActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clearing the fields drops the activity's references into the view tree before the base
    // binding is released.
    activity.mToolbar = null;
    activity.mViewPager = null;
    activity.btnSetWallpaper = null;
    activity.action_slideshow = null;
    activity.btnDownload = null;
    activity.action_format_vertical = null;
    activity.mProgressBar = null;

    super.unbind();
  }
}
