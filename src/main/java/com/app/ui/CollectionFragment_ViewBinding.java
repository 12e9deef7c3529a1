/*
 * Binds CollectionFragment's snap button: it assigns the button to btnSnap and routes clicks to
 * snap through a debouncing listener. unbind clears the field and the listener, and it throws if
 * called twice.
 */
package com.app.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.plantsdk.R;

public class CollectionFragment_ViewBinding implements Unbinder {
  public CollectionFragment target;

  public View viewBtnSnap;

  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_snap, "field 'btnSnap' and method 'snap'");
    target.btnSnap = Utils.castView(view, R.id.btn_snap, "field 'btnSnap'", Button.class);
    viewBtnSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.snap();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSnap = null;

    viewBtnSnap.setOnClickListener(null);
    viewBtnSnap = null;
  }
}
