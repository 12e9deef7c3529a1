/*
 * Home screen that turns taps into navigation through WrapActivity: one shared OnClick handler
 * switches on the tapped view's id, a search starts only with non-empty text, and the scan entry
 * first asks for camera and storage permission. onActivityResult chains request codes: an OK under
 * 23 opens the system image picker under 100, a picked image goes to EditImageActivity under 103,
 * and an OK under 22 opens WrapActivity type 7. Back presses are first offered to MyUtils and are
 * then handled by a two-second double-press check.
 */
package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.BaseActivity;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

public class MainActivity extends BaseActivity {
    @BindView(com.tree.plant.flower.identification.R.id.ed_search)
    public AppCompatEditText edSearch;

    /**
     * Time in milliseconds of the last back press this activity handled itself; the constructor
     * seeds it with the creation time.
     */
    public long lastBackPressTime;

    public MainActivity() {
        lastBackPressTime = System.currentTimeMillis();
    }


    @OnClick(
            {com.tree.plant.flower.identification.R.id.iv_search, R.id.open_layout,
                    com.tree.plant.flower.identification.R.id.setting_layout, R.id.business_layout,
                    R.id.generate_layout, R.id.history_layout, com.tree.plant.flower.identification.R.id.scan_layout})
    public void OnClick(View view) {
        // Any id not listed falls through and nothing happens.
        switch (view.getId()) {
            case R.id.open_layout:
                WrapActivity.startWithType(2);
                break;
            case com.tree.plant.flower.identification.R.id.scan_layout:
                // Type 7 starts only from onGranted; a denial does nothing.
                PermissionUtils permissionHelper = PermissionUtils.permission("CAMERA", "STORAGE");
                permissionHelper.callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        WrapActivity.startWithType(7);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                permissionHelper.request();
                break;
            case com.tree.plant.flower.identification.R.id.iv_search:
                String searchStr = edSearch.getText().toString();
                // An empty field starts nothing, but any non-empty text, even spaces alone, is
                // passed on as the keyword.
                if (!StringUtils.isEmpty(searchStr)) {
                    WrapActivity.startWithKeyword(1, searchStr);
                }
                break;
            case R.id.history_layout:
                WrapActivity.startWithType(6);
                break;
            case com.tree.plant.flower.identification.R.id.setting_layout:
                WrapActivity.startWithType(3);
                break;
            case R.id.business_layout:
                WrapActivity.startWithType(4);
                break;
            case R.id.generate_layout:
                WrapActivity.startWithType(5);
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        MyUtils.initWithIcon(this, com.tree.plant.flower.identification.R.drawable.app_icon, null);
        MyUtils.onMainCreated(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked URI goes to the editor with isGallery true, so the editor does not turn it
        // after loading.
        if ((requestCode == 100) && (resultCode == RESULT_OK) && (data != null)) {
            Uri uri = data.getData();
            if (uri != null) {
                startActivityForResult(new Intent(MainActivity.this, EditImageActivity.class)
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
        // When MyUtils reports that it handled the press, nothing here runs and the timestamp
        // stays unchanged.
        if (!MyUtils.handleBackPressed(MainActivity.this, false)) {
            // A second press within two seconds goes to the ads manager, a single one only shows a hint
            if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                AdsManager.showInterstitial(Utils.getApp(), 1, this);
            } else {
                ToastUtils.showShort(R.string.abc_back_to_close_app);
            }
            // Updated after either branch, so each press restarts the window: presses at 0 ms and
            // 1500 ms reach the ads manager, while presses at 0 ms and 2500 ms only show the hint.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public int getLayoutId() {
        return com.tree.plant.flower.identification.R.layout.activity_main;
    }
}
