package com.app.base;

import com.google.android.utils.base.LBaseSupportActivity;

/**
 * Abstract base for the app's activities; n0 is overridden to always return true.
 */
public abstract class BaseActivity extends LBaseSupportActivity {
    @Override
    public boolean n0() {
        return true;
    }
}
