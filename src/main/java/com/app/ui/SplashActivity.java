package com.app.ui;

import com.app.data.models.ConfigModel;
import com.google.android.utils.base.LSplashActivity;

import unnamed.Navigator;

public class SplashActivity extends LSplashActivity {

    @Override
    public void startMainScreen() {
        if (ConfigModel.get().useBottom) {
            Navigator.open(MainBottomActivity.class);
        } else {
            Navigator.open(MainActivity.class);
        }
        finish();
    }
}
