/*
 * Ends the splash screen by opening MainBottomActivity when the config's useBottom flag is set, or
 * MainActivity otherwise, then finishes itself so back never returns here.
 */
package com.app.ui;

import com.app.data.models.ConfigModel;
import com.google.android.utils.base.LSplashActivity;

import com.blankj.utilcode.util.ActivityUtils;

public class SplashActivity extends LSplashActivity {

    @Override
    public void startMainScreen() {
        if (ConfigModel.get().useBottom) {
            ActivityUtils.startActivity(MainBottomActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        finish();
    }
}
