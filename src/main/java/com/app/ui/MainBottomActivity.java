/*
 * Main screen with five tabs kept in step with a bottom navigation bar. TabNavigator places the
 * fragments in the content container: getFragment builds them by position and getFragmentCount
 * caps the positions at five. The bar and the tab selector map the same five positions to menu ids
 * in both directions, and tapping the camera item first asks for camera and storage permission,
 * falling back to the previous item on denial. The toolbar's up arrow tracks whether the navigator
 * is at its root, and back presses pop the navigator's stack before leaving the activity.
 */
package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LMainActivity;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;

import unnamed.Analytics;
import unnamed.TabItem;
import unnamed.TabNavigator;
import unnamed.TabSelectedCallback;
import unnamed.TabSelector;

public class MainBottomActivity extends LMainActivity implements TabNavigator.FragmentListener, TabNavigator.PageListener, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * Created in initViews and used by every later callback; onSaveInstanceState checks it for
     * null in case saving happens before it exists.
     */
    public TabNavigator tabHelper;
    

    @BindView(com.tree.plant.flower.identification.R.id.appbar)
    public AppBarLayout mAppbar;

    @BindView(com.tree.plant.flower.identification.R.id.bottom_navigation_view)
    public BottomNavigationView bottomNavBar;

    @BindView(com.tree.plant.flower.identification.R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return com.tree.plant.flower.identification.R.layout.activity_bottom_main;
    }

    @Override
    public boolean isMainScreen() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setSupportActionBar(this.mToolbar);
        // Listeners and the selector are set before selectInitial, so they are in place when the
        // first tab is chosen.
        this.tabHelper = new TabNavigator(this.getSupportFragmentManager(), com.google.android.utils.R.id.content);
        this.tabHelper.setOnFragmentListener(this);
        this.tabHelper.setOnPageListener(this);

        this.tabHelper.setSwipeEnabled(true);
        this.tabHelper.setOffscreenLimit(2);
        this.tabHelper.setTabSelector(new TabSelector(new TabSelectedCallback() {
            @Override
            public void onTabSelected(int position, TabItem item) {
                // Expands the app bar and moves the bar's highlight to the item for the position:
                // 0 generate_layout, 1 open_layout, 2 btn_applications, 3 history_layout, 4
                // business_layout, which is the reverse of onNavigationItemSelected.
                mAppbar.setExpanded(true, true);
                switch (position) {
                    case 0:
                        bottomNavBar.setSelectedItemId(R.id.generate_layout);
                        break;
                    case 1:
                        bottomNavBar.setSelectedItemId(R.id.open_layout);
                        break;
                    case 2:
                        bottomNavBar.setSelectedItemId(R.id.btn_applications);
                        break;
                    case 3:
                        bottomNavBar.setSelectedItemId(R.id.history_layout);
                        break;
                    case 4:
                        bottomNavBar.setSelectedItemId(R.id.business_layout);
                        break;
                }
            }
        }));
        this.tabHelper.selectInitial(0, savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BarUtils.transparentStatusBar(this);
        }

        this.bottomNavBar.setOnNavigationItemSelectedListener(this);
        this.bottomNavBar.setOnNavigationItemReselectedListener(this);

        MyUtils.onMainCreated(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick goes to the editor flagged as coming from the gallery.
        if ((requestCode == 100) && (resultCode == RESULT_OK) && (data != null)) {
            Uri uri = data.getData();
            if (uri != null) {
                startActivityForResult(new Intent(MainBottomActivity.this, EditImageActivity.class)
                        .putExtra("isGallery", true).setData(uri), 103);
            }
        }
        if ((requestCode == 22) && (resultCode == RESULT_OK)) {
            WrapActivity.startWithType(7);
        }
        if ((requestCode == 23) && (resultCode == RESULT_OK)) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // A false result from popBackStack means the navigator had nothing to pop, and only then
        // does the default back handling run.
        if (!this.tabHelper.popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.mAppbar.setExpanded(true, true);
        switch (item.getItemId()) {
            case R.id.generate_layout:
                tabHelper.selectTab(0);
                break;
            case R.id.history_layout:
                tabHelper.selectTab(3);
                break;
            case R.id.open_layout:
                tabHelper.selectTab(1);
                break;
            case R.id.btn_applications:
                // Read while this handler runs, before the bar marks the new item, so it is the
                // item that was shown before the tap and can be restored on denial.
                final int previousItemId = bottomNavBar.getSelectedItemId();
                PermissionUtils permissionHelper = PermissionUtils.permission("CAMERA", "STORAGE");
                permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        tabHelper.selectTab(2);
                    }

                    @Override
                    public void onDenied() {
                        // Moves the highlight back; for example, a denial while on the history tab
                        // re-selects history_layout.
                        bottomNavBar.setSelectedItemId(previousItemId);
                    }
                });
                permissionHelper.request();
                break;
            case R.id.business_layout:
                tabHelper.selectTab(4);
                break;
        }
        // Returning true lets the bar show the tapped item as selected, even while the permission
        // request for the camera item is still pending.
        return true;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // Reselecting the current item refreshes that tab instead of switching, and only the
        // camera item logs a capture event.
        this.tabHelper.refresh();
        this.mAppbar.setExpanded(true, true);
        if (item.getItemId() == R.id.btn_applications) {
            Analytics.logEvent("capture");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.tabHelper != null) {
            this.tabHelper.saveState(outState);
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment, TabNavigator.Transition transition) {
        if (getSupportActionBar() != null) {
            // The up arrow shows only when the navigator is below its root; onPageChanged applies
            // the same rule on a page change.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!this.tabHelper.isAtRoot());
        }
    }

    @OnClick(com.tree.plant.flower.identification.R.id.item_scan)
    public void scanQR(View view) {
        // Selecting the camera item through the bar runs onNavigationItemSelected, so this tap
        // goes through the same permission check.
        this.bottomNavBar.setSelectedItemId(R.id.btn_applications);
    }

    @Override
    public void onPageChanged(Fragment fragment, int position) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!this.tabHelper.isAtRoot());
        }
    }

    @Override
    public Fragment getFragment(int index) {
        // Positions match the tab selector's mapping: 0 TrendingFragment, 1 MyPlantFragment, 2
        // CameraFragment, 3 WallpaperFragment, 4 SettingFragment; any other index throws
        // IllegalArgumentException.
        switch (index) {
            case 0:
                return TrendingFragment.newInstance();
            case 1:
               return MyPlantFragment.newInstance();
            case 2:
                return CameraFragment.newInstance(false, false);
            case 3:
                return WallpaperFragment.newInstance();
            case 4:
                return SettingFragment.newInstance();
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getFragmentCount() {
        // Must equal the number of cases in getFragment.
        return 5;
    }
}
