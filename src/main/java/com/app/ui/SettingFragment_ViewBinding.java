/*
 * A view binder for SettingFragment: it assigns the version TextView and attaches a click listener
 * to each of seven rows, and each listener calls the fragment's OnClick. Each clickable row is
 * kept in its own field so that unbind can detach its listener. The constructor binds everything,
 * and unbind reverses it once.
 */
package com.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.plantsdk.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /**
   * These row references exist only so that unbind can remove the listeners that the constructor
   * attached.
   */
  public View viewChangeTheme;

  public View viewPlantCare;

  public View viewLanguage;

  public View viewPro;

  public View viewShare;

  public View viewRate;

  public View viewFeedback;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails during binding if the id is absent or is not a TextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changetheme, "method 'OnClick'");
    viewChangeTheme = view;
    // A debouncing listener ignores a quick repeat tap while a click is already being handled. The
    // click then reaches OnClick with the row's view, and OnClick tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_care, "method 'OnClick'");
    viewPlantCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "method 'OnClick'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'OnClick'");
    viewPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'OnClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'OnClick'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'OnClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind again throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // Removing the listeners stops the rows from calling the fragment after unbind. Clearing the
    // fields releases the views.
    viewChangeTheme.setOnClickListener(null);
    viewChangeTheme = null;
    viewPlantCare.setOnClickListener(null);
    viewPlantCare = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewPro.setOnClickListener(null);
    viewPro = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
