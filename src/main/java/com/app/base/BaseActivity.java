package com.app.base;

import com.google.android.utils.base.LBaseSupportActivity;

/**
 * Abstract base for the app's activities; hasSearchAction is overridden to always return true.
 */
public abstract class BaseActivity extends LBaseSupportActivity {
    @Override
    public boolean hasSearchAction() {
        return true;
    }
}
