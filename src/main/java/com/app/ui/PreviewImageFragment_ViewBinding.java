/*
 * A view binder for PreviewImageFragment: it looks up the image and progress views in the inflated
 * layout, assigns them to the fragment's fields, and clears them again on unbind.
 */
package com.app.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.TouchImageView;
import com.google.android.plantsdk.R;

public class PreviewImageFragment_ViewBinding implements Unbinder {
  public PreviewImageFragment target;

  public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
    this.target = target;

    // The required lookups make binding fail when either id is missing from the layout or has
    // another view type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", TouchImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviewImageFragment target = this.target;
    // A second unbind throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressBar = null;
  }
}
