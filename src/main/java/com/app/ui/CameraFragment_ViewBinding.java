package com.app.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.app.custom.ZoomableSurfaceView;
import com.google.android.plantsdk.R;

import unnamed.mr;
import unnamed.nr;

public class CameraFragment_ViewBinding implements Unbinder {
  public CameraFragment target;

  public View viewBtnCapture;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    target.surfaceView = nr.d(source, R.id.surface_view, "field 'surfaceView'", ZoomableSurfaceView.class);
    view = nr.c(source, R.id.btn_capture_custom, "field 'btnCapture' and method 'captureImage'");
    target.btnCapture = nr.a(view, R.id.btn_capture_custom, "field 'btnCapture'", ImageButton.class);
    viewBtnCapture = view;
    view.setOnClickListener(new mr() {
      @Override
      public void a(View v) {
        target.captureImage();
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.btnCapture = null;

    viewBtnCapture.setOnClickListener(null);
    viewBtnCapture = null;
  }
}
