/*
 * Shows one saved care plant's name, taxonomy, notes and watering and fertilizing intervals, and
 * lets the user change either interval. initViews takes the plant from the "plant_data" extra,
 * sets up the toolbar and calls bindDetails, which hides every text row whose field is empty. Each
 * interval row opens a SpinnerTextDialog. Its OK button writes the chosen day count, the current
 * time and a status of 1 onto the shared plant, saves it, schedules the matching alarm and
 * rewrites the label. Leaving with back reports RESULT_OK so the screen that opened this one can
 * reload.
 */
package com.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.app.custom.SpinnerTextDialog;
import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;

import java.util.Date;

import unnamed.CareAlarmHelper;
import unnamed.WallpaperUtils;

public class PlantCareDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.img_background)
    public ImageView imgBackground;
    @BindView(R.id.tv_details)
    public TextView tvDetails;
    @BindView(R.id.tv_fact)
    public TextView tvFact;
    @BindView(R.id.tv_family)
    public TextView tvFamily;
    @BindView(R.id.tv_time_fertilizing)
    public TextView tvFertilizing;
    @BindView(R.id.tv_genus)
    public TextView tvGenus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.tv_species)
    public Button tvSpecies;
    @BindView(R.id.tv_symbolism)
    public TextView tvSymbolism;
    @BindView(R.id.tv_time_watering)
    public TextView tvWatering;

    /**
     * initViews replaces this with the "plant_data" extra, so it is null when that extra is
     * missing; bindDetails skips all binding in that case.
     */
    public LocData plant = new LocData();

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_plant_care;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        plant = getIntent().getParcelableExtra("plant_data");
        setSupportActionBar(mToolbar);
        // These calls come after setSupportActionBar so they configure the toolbar that was just
        // made the action bar; together they show the up arrow.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindDetails();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller's
        // onActivityResult sees RESULT_OK even when nothing was changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public final void bindDetails() {
        if (plant != null) {
            // The header background is the first entry of the plant's image list.
            MyUtils.loadImage(plant.getImages().get(0), imgBackground);
            int day1 = plant.getDay1();
            int day2 = plant.getDay2();
            // Species falls back to the title text before its first "(" only when species is
            // exactly empty. For a title "Rose (Rosa)" the split gives "Rose " and "Rosa)", and
            // trim leaves "Rose".
            tvSpecies.setText(plant.getSpecies().equals("") ? plant.getTitle().split("\\(")[0].trim() : plant.getSpecies());
            tvName.setText(plant.getTitle().split("\\(")[0].trim());
            // Each taxonomy and text row follows one pattern: a null or empty value hides the
            // view. Otherwise a bold localized label and the value are parsed together as HTML, so
            // markup inside the value is rendered too.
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
                tvDetails.setVisibility(View.GONE);
            } else {
                tvDetails.setVisibility(View.VISIBLE);
                tvDetails.setText(Html.fromHtml("<b>" + getString(R.string.abc_details) + "</b> " + plant.getDescription()));
            }
            if (TextUtils.isEmpty(plant.getSymbolism())) {
                tvSymbolism.setVisibility(View.GONE);
            } else {
                tvSymbolism.setVisibility(View.VISIBLE);
                tvSymbolism.setText(Html.fromHtml("<b>" + getString(R.string.symbolism) + "</b> " + plant.getSymbolism()));
            }
            if (TextUtils.isEmpty(plant.getFact())) {
                tvFact.setVisibility(View.GONE);
            } else {
                tvFact.setVisibility(View.VISIBLE);
                tvFact.setText(Html.fromHtml("<b>" + getString(R.string.fact) + "</b> " + plant.getFact()));
            }
            // A count of 0 shows the "none" string, and 1 shows "every" followed directly by the
            // singular day string. Any other count is inserted with spaces, so 7 gives "every" + "
            // 7 " + the plural string.
            tvWatering.setText(day1 == 0 ? getString(R.string.none) : getString(R.string.every)
                    + (day1 == 1 ? getString(R.string.day) : " " + day1 + " " + getString(R.string.days)));
            tvFertilizing.setText(day2 == 0 ? getString(R.string.none) : getString(R.string.every)
                    + (day2 == 1 ? getString(R.string.day) : " " + day2 + " " + getString(R.string.days)));
        }
    }

    @OnClick(R.id.layout_time_watering)
    public void chooseTimeWatering() {
        SpinnerTextDialog dialog = new SpinnerTextDialog(this);

        // The picker offers 1 to 30 days and takes the day count itself as its value, so 7
        // preselects 7 and an unset 0 preselects the first entry.
        dialog.setupPicker(getString(R.string.watering_frequency), 1, 30,
                plant.getDay1() == 0 ? 1 : plant.getDay1());

        dialog.getBtnOK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are set before saving so the stored row and the alarm both get the
                // new interval, a fresh start time and status 1. The value insertLocData returns
                // becomes the plant's id before the alarm is scheduled.
                plant.setDay1(dialog.getSelectedValue());
                plant.setTime(WallpaperUtils.formatDate(new Date()));
                plant.setStatus1(1);
                plant.setId(AppDatabase.getInstance().insertLocData(plant));
                CareAlarmHelper.setWateringAlarm(getApplicationContext(), plant);
                // No "none" branch is needed here because the picker never returns less than 1.
                tvWatering.setText(getString(R.string.every) + (dialog.getSelectedValue() == 1 ?
                        getString(R.string.day) :
                        " " + dialog.getSelectedValue() + " " + getString(R.string.days)));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.layout_time_fertilizing)
    public void chooseTimeFertilizing() {
        SpinnerTextDialog dialog = new SpinnerTextDialog(this);
        // Fertilizing allows 1 to 60 days and preselects the stored interval, or 1 when it is
        // unset.
        dialog.setupPicker(getString(R.string.fertilizing_frequency), 1, 60,
                plant.getDay2() == 0 ? 1 : plant.getDay2());

        dialog.getBtnOK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This mirrors the watering handler, using the second interval, the second time
                // and the second status, and it schedules the fertilizing alarm.
                plant.setDay2(dialog.getSelectedValue());
                plant.setTime2(WallpaperUtils.formatDate(new Date()));
                plant.setStatus2(1);
                plant.setId(AppDatabase.getInstance().insertLocData(plant));
                CareAlarmHelper.setFertilizingAlarm(getApplicationContext(), plant);
                tvFertilizing.setText(getString(R.string.every) + (dialog.getSelectedValue() == 1 ?
                        getString(R.string.day) :
                        " " + dialog.getSelectedValue() + " " + getString(R.string.days)));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
