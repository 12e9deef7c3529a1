/*
 * Hosts one fragment, chosen by an integer ARG_TYPE extra, under a toolbar with an up button. The
 * static starters build the intent on the application context, which needs FLAG_ACTIVITY_NEW_TASK
 * because no activity launches it. handleIntent runs on creation and again from onNewIntent, and
 * each run replaces the container's fragment and the title.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.app.base.BaseActivity;
import com.google.android.plantsdk.R;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.Utils;

public class WrapActivity extends BaseActivity {

    /**
     * Assigned by WrapActivity_ViewBinding.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The toolbar becomes the action bar before handleIntent, because every case sets its
        // title through getSupportActionBar().
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handleIntent(getIntent());
    }

    public static void startWithType(int type) {
        Intent intent = new Intent(Utils.getApp(), WrapActivity.class);
        intent.putExtra("ARG_TYPE", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public static void startWithKeyword(int type, String keyword) {
        Intent intent = new Intent(Utils.getApp(), WrapActivity.class);
        intent.putExtra("ARG_TYPE", type);
        intent.putExtra("keyword", keyword);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A missing extra reads as 0, which matches no case and leaves the container and title
        // unchanged.
        int type = intent.getIntExtra("ARG_TYPE", 0);
        switch (type) {
            // The types map as follows: 1 is search, 2 my plant, 3 settings, 4 wallpaper, 5
            // trending, 6 plant care and 7 the camera.
            case 2 -> {
                FragmentUtils.replace(getSupportFragmentManager(), MyPlantFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(R.string.txt_my_plant);
            }
            case 4 -> {
                FragmentUtils.replace(getSupportFragmentManager(), WallpaperFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(R.string.txt_wallpaper);
            }
            case 5 -> {
                FragmentUtils.replace(getSupportFragmentManager(), TrendingFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(R.string.txt_trending);
            }
            case 6 -> {
                FragmentUtils.replace(getSupportFragmentManager(), PlantCareFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(R.string.txt_plant_care);
            }
            case 1 -> {
                // When the screen is started through startWithType(1), no keyword is set, so this
                // is null.
                String keyword = intent.getStringExtra("keyword");
                FragmentUtils.replace(getSupportFragmentManager(), SearchFragment.newInstance(keyword), R.id.container);
                getSupportActionBar().setTitle(R.string.abc_search);
            }
            case 3 -> {
                FragmentUtils.replace(getSupportFragmentManager(), SettingFragment.newInstance(), R.id.container);
                getSupportActionBar().setTitle(R.string.abc_settings);
            }
            case 7 -> {
                // Neither starter here sets from_care, so it reads false unless the caller builds
                // its own intent.
                boolean fromCare = intent.getBooleanExtra("from_care", false);
                FragmentUtils.replace(getSupportFragmentManager(), CameraFragment.newInstance(fromCare, true), R.id.container);
                getSupportActionBar().setTitle(R.string.txt_scan);
            }
        }
    }
}
