/*
 * An abstract main screen that subclasses fill with tab fragments; it turns on the search action,
 * so submitted queries reach the visible tab's onMessageEvent.
 */
package com.google.android.utils.base;

import androidx.fragment.app.Fragment;

/**
 * The app's main screen: its tabs are the fragments getFragment(0 .. getFragmentCount() - 1).
 */
public abstract class LMainActivity extends LBaseSupportActivity {

    public abstract boolean isMainScreen();

    public abstract Fragment getFragment(int index);

    public abstract int getFragmentCount();

    @Override
    public boolean hasSearchAction() {
        return true;
    }
}
