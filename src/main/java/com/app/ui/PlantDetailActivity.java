/*
 * Shows one plant's image, name, taxonomy and description with a favorite toggle, plus an
 * add-to-care button in the care flow. initViews reads the plant from "plant_data" and sets the
 * favorite state from whether its id already has a stored row. It then binds the text rows and
 * hides the empty ones. addCare saves the plant as type 2 and opens PlantCareDetailActivity with
 * request code 10; a RESULT_OK from that screen is passed back and this screen finishes. The
 * favorite icon saves the plant as type 1 at once, while removal deletes its row only after
 * confirmation.
 */
package com.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;

import java.util.Date;

import unnamed.WallpaperUtils;

public class PlantDetailActivity extends BaseActivity {

    @BindView(R.id.img_background)
    public ImageView imgBackground;
    @BindView(R.id.img_favorite)
    public ImageView imgFavorite;
    @BindView(R.id.tv_family)
    public TextView tvFamily;
    @BindView(R.id.tv_genus)
    public TextView tvGenus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.tv_species)
    public Button tvSpecies;
    @BindView(R.id.tv_care_info)
    public TextView tvCareInfo;
    @BindView(R.id.tv_add_care)
    public Button tvAddCare;
    @BindView(R.id.tv_wiki)
    public TextView tvWiki;

    /**
     * isFavorite tracks the favorite icon: initViews sets it from the stored type, and
     * selectFavorite flips it.
     */
    public boolean isFavorite;
    public LocData plant = new LocData();

    @OnClick(R.id.tv_add_care)
    public void addCare() {
        // Type 2 is the value the care list queries. The id returned by insertLocData is stored
        // before the plant is sent on, so the plant passed to the care screen already carries it.
        plant.setType(2);
        plant.setTime(WallpaperUtils.formatDate(new Date()));
        plant.setId(AppDatabase.getInstance().insertLocData(plant));
        // Request code 10 is the one matched in onActivityResult.
        startActivityForResult(new Intent(this, PlantCareDetailActivity.class)
                .putExtra("plant_data", plant), 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        plant = getIntent().getParcelableExtra("plant_data");
        // With "no_favorite" set, the favorite icon is hidden below, though its state is still
        // computed.
        boolean notFavorite = getIntent().getBooleanExtra("no_favorite", false);

        // "from_care" swaps the species button for the add-to-care button. The species row's
        // visibility is set again below, based on whether the species is empty.
        if (getIntent().getBooleanExtra("from_care", false)) {
            tvSpecies.setVisibility(View.GONE);
            tvAddCare.setVisibility(View.VISIBLE);
        } else {
            tvSpecies.setVisibility(View.VISIBLE);
            tvAddCare.setVisibility(View.GONE);
        }

        // Type becomes 1 if getLocDataById returns any row for this plant's id, otherwise -1.
        // This overrides the type from the intent and drives the favorite icon.
        plant.setType(AppDatabase.getInstance().getLocDataById(plant.getId()).size() > 0 ? 1 : -1);
        isFavorite = plant.getType() == 1;

        imgFavorite.setImageResource((isFavorite ? R.drawable.ic_favorite : R.drawable.ic_nofavorite));
        if (notFavorite) {
            imgFavorite.setVisibility(View.GONE);
        }

        if (plant != null) {
            MyUtils.loadImage(plant.getImages().get(0), imgBackground);
            // Shows the title up to its first "(". Unlike the care screen, the rest is not
            // trimmed, so "Rose (Rosa)" shows "Rose ".
            tvName.setText(plant.getTitle().split("\\(")[0]);

            if (TextUtils.isEmpty(plant.getSpecies())) {
                tvSpecies.setVisibility(View.GONE);
            } else {
                tvSpecies.setVisibility(View.VISIBLE);
                tvSpecies.setText(plant.getSpecies());
            }

            if (TextUtils.isEmpty(plant.getGenus())) {
                tvGenus.setVisibility(View.GONE);
            } else {
                tvGenus.setVisibility(View.VISIBLE);
                tvGenus.setText(Html.fromHtml("<b>" + getString(R.string.genus) + "</b> " + plant.getGenus()));
            }

            if (TextUtils.isEmpty(plant.getFamily())) {
                tvFamily.setVisibility(View.GONE);
            } else {
                tvFamily.setVisibility(View.VISIBLE);
                tvFamily.setText(Html.fromHtml("<b>" + getString(R.string.family) + "</b> " + plant.getFamily()));
            }

            if (TextUtils.isEmpty(plant.getOrder())) {
                tvOrder.setVisibility(View.GONE);
            } else {
                tvOrder.setVisibility(View.VISIBLE);
                tvOrder.setText(Html.fromHtml("<b>" + getString(R.string.order) + "</b> " + plant.getOrder()));
            }

            if (TextUtils.isEmpty(plant.getDescription())) {
                tvCareInfo.setVisibility(View.GONE);
            } else {
                tvCareInfo.setVisibility(View.VISIBLE);
                // The description label ends with a line break so the text starts on its own line.
                tvCareInfo.setText(Html.fromHtml("<b>" + getString(R.string.description) + "</b><br> " + plant.getDescription()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Passing RESULT_OK up lets this screen's own caller react to the added care plant.
            // Finishing then removes this screen from the back stack.
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.img_exit)
    public void onExit() {
        finish();
    }

    @OnClick(R.id.img_favorite)
    public void selectFavorite() {
        // Adding a favorite saves at once with type 1, while removing waits for confirmation and
        // only then clears the flag and deletes the row by id.
        isFavorite = !isFavorite;
        if (isFavorite) {
            imgFavorite.setImageResource(R.drawable.ic_favorite);
            if (plant != null) {
                plant.setType(1);
                plant.setId(AppDatabase.getInstance().insertLocData(plant));
            }
        } else {
            // The flag is set back to true until the user confirms, so cancelling leaves both the
            // flag and the favorite icon unchanged.
            isFavorite = true;
            WallpaperUtils.showAlertDialog(this, getString(R.string.delete_title_fav), null,
                    getString(R.string.abc_delete),
                    getString(android.R.string.cancel), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                isFavorite = false;
                                imgFavorite.setImageResource(R.drawable.ic_nofavorite);
                                if (plant != null) {
                                    AppDatabase.getInstance().deleteLocDataById(plant.getId());
                                }
                            }
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
