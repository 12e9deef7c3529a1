package com.app.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.app.custom.TouchImageView;
import com.google.android.plantsdk.R;

import unnamed.ViewBinder;

public class PreviewImageFragment_ViewBinding implements Unbinder {
  public PreviewImageFragment target;

  public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
    this.target = target;

    target.mImageView = ViewBinder.findRequiredViewAs(source, R.id.image, "field 'mImageView'", TouchImageView.class);
    target.mProgressBar = ViewBinder.findRequiredViewAs(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviewImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressBar = null;
  }
}
