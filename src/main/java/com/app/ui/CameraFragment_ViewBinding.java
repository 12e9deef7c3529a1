/*
 * Binds CameraFragment's views: it finds the zoomable surface view and the capture button in the
 * source view, assigns them to the fragment's fields, and routes button clicks to captureImage.
 * unbind clears those fields and the click listener, and it throws if called a second time.
 */
package com.app.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.custom.ZoomableSurfaceView;
import com.google.android.plantsdk.R;

public class CameraFragment_ViewBinding implements Unbinder {
  public CameraFragment target;

  public View viewBtnCapture;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", ZoomableSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture_custom, "field 'btnCapture' and method 'captureImage'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture_custom, "field 'btnCapture'", ImageButton.class);
    viewBtnCapture = view;
    // The debouncing listener filters out rapid repeated clicks before captureImage runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureImage();
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.btnCapture = null;

    viewBtnCapture.setOnClickListener(null);
    viewBtnCapture = null;
  }
}
