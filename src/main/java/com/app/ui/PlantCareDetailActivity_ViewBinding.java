/*
 * Connects PlantCareDetailActivity to its layout. The constructor finds each required view by id
 * and casts it into the matching activity field. It also gives the two interval rows debouncing
 * click listeners that call the picker methods. unbind undoes this once by nulling the fields and
 * listeners; it clears the target first, so a second call throws.
 */
package com.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantCareDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public PlantCareDetailActivity target;

  public View wateringLayout;
  public View fertilizingLayout;

  public PlantCareDetailActivity_ViewBinding(final PlantCareDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.tvFact = Utils.findRequiredViewAsType(source, R.id.tv_fact, "field 'tvFact'", TextView.class);
    target.tvFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
    target.tvFertilizing = Utils.findRequiredViewAsType(source, R.id.tv_time_fertilizing, "field 'tvFertilizing'", TextView.class);
    target.tvGenus = Utils.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // The species view must be a Button here, matching the field's declared type.
    target.tvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", Button.class);
    target.tvSymbolism = Utils.findRequiredViewAsType(source, R.id.tv_symbolism, "field 'tvSymbolism'", TextView.class);
    target.tvWatering = Utils.findRequiredViewAsType(source, R.id.tv_time_watering, "field 'tvWatering'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_time_watering, "method 'chooseTimeWatering'");
    // The layout views are kept so that unbind can remove their listeners.
    wateringLayout = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTimeWatering();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time_fertilizing, "method 'chooseTimeFertilizing'");
    fertilizingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTimeFertilizing();
      }
    });
  }

  @Override
  public void unbind() {
    PlantCareDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.imgBackground = null;
    target.tvDetails = null;
    target.tvFact = null;
    target.tvFamily = null;
    target.tvFertilizing = null;
    target.tvGenus = null;
    target.tvName = null;
    target.tvOrder = null;
    target.tvSpecies = null;
    target.tvSymbolism = null;
    target.tvWatering = null;

    // Removing the listeners drops their references to the activity.
    wateringLayout.setOnClickListener(null);
    wateringLayout = null;
    fertilizingLayout.setOnClickListener(null);
    fertilizingLayout = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
