/*
 * Wires the plant detail screen's views to the activity. The constructor looks up each required
 * view in the source hierarchy and stores it in the activity's fields. It also attaches click
 * handlers to the favorite image, the add-care button and the exit image, which forward to
 * selectFavorite, addCare and onExit. The three clicked views are kept in fields of this binding
 * so that unbind can detach their listeners; unbind is meant to run once, after construction.
 */
package com.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here is how a repeat unbind call is detected and rejected.
   */
  public PlantDetailActivity activity;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored as the
   * activity's imgFavorite.
   */
  public View favoriteView;

  public View addCareView;

  public View exitView;

  public PlantDetailActivity_ViewBinding(final PlantDetailActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // ButterKnife's required lookups throw when the id is absent or the view has another type,
    // quoting the description in the message, so a layout missing any of these views fails at bind
    // time.
    activity.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler; the cast is done separately so the
    // raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'selectFavorite'");
    activity.imgFavorite = Utils.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread has
    // run, so a quick double tap calls selectFavorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.selectFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_care, "field 'tvAddCare' and method 'addCare'");
    activity.tvAddCare = Utils.castView(view, R.id.tv_add_care, "field 'tvAddCare'", Button.class);
    addCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.addCare();
      }
    });
    activity.tvCareInfo = Utils.findRequiredViewAsType(source, R.id.tv_care_info, "field 'tvCareInfo'", TextView.class);
    activity.tvFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
    activity.tvGenus = Utils.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // tv_species is cast to Button here, so the view in the layout has to be a Button for binding
    // to succeed.
    activity.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", Button.class);
    activity.tvWiki = Utils.findRequiredViewAsType(source, R.id.tv_wiki, "field 'tvWiki'", TextView.class);
    // The exit image has no activity field; only its click handler is bound, so the view is
    // referenced solely through exitView.
    view = Utils.findRequiredView(source, R.id.img_exit, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.activity be nulled straight after the check, so any later call
    // hits the guard.
    PlantDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.imgBackground = null;
    activity.imgFavorite = null;
    activity.tvAddCare = null;
    activity.tvCareInfo = null;
    activity.tvFamily = null;
    activity.tvGenus = null;
    activity.tvName = null;
    activity.tvOrder = null;
    activity.tvSpecies = null;
    activity.tvWiki = null;

    // The clicked views are reached through this binding's own fields, not the activity's, so
    // clearing the activity fields above does not affect removing their listeners.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    addCareView.setOnClickListener(null);
    addCareView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // The base binding is released last, after every view this class set up has been cleared.
    super.unbind();
  }
}
