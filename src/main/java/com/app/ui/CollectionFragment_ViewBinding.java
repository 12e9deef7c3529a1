package com.app.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.google.android.plantsdk.R;

import unnamed.mr;
import unnamed.nr;

public class CollectionFragment_ViewBinding implements Unbinder {
  public CollectionFragment target;

  public View viewBtnSnap;

  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    view = nr.c(source, R.id.btn_snap, "field 'btnSnap' and method 'snap'");
    target.btnSnap = nr.a(view, R.id.btn_snap, "field 'btnSnap'", Button.class);
    viewBtnSnap = view;
    view.setOnClickListener(new mr() {
      @Override
      public void a(View v) {
        target.snap();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSnap = null;

    viewBtnSnap.setOnClickListener(null);
    viewBtnSnap = null;
  }
}
