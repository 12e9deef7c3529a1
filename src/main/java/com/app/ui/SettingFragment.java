/*
 * Settings screen that shows the app version and sends each tapped row to its action: the plant
 * care screen, the pro upgrade prompt, the theme change, the language dialog, sharing, rating, or
 * feedback. The click bindings are set up by SettingFragment_ViewBinding.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

import unnamed.AppUtils;

public class SettingFragment extends LBaseFragment {
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The label is the abc_version string followed by a space and the version name from
        // AppUtils.
        tvVersion.setText(getString(R.string.abc_version) + " " + AppUtils.getVersionName());
    }

    @OnClick({R.id.plant_care, R.id.tv_pro, R.id.changetheme, R.id.tv_language, R.id.share,
            R.id.rate, R.id.feedback})
    public void OnClick(View view) {
        if (view.getId() == R.id.plant_care) {
            WrapActivity.startWithType(6);
        }
        if (view.getId() == R.id.tv_pro) {
            activityRef.get().getProManager().showUpgrade(false);
        }
        if (view.getId() == R.id.changetheme) {
            // The activity reference must still hold an activity, because every branch uses
            // activityRef.get() except plant care.
            ThemeManager.changeTheme(activityRef.get(), true);
        }
        if (view.getId() == R.id.tv_language) {
            LocaleManager.showLanguageDialog(activityRef.get(), "US");
        }
        if (view.getId() == R.id.share) {
            MyUtils.shareApp(activityRef.get());
        }
        if (view.getId() == R.id.rate) {
            MyUtils.rateApp(activityRef.get(), R.drawable.app_icon);
        }
        if (view.getId() == R.id.feedback) {
            MyUtils.sendFeedback(activityRef.get());
        }
    }
}
