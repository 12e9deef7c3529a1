/*
 * Binds MyPlantFragment's tab layout and view pager and clears them on unbind; it implements
 * Unbinder directly and attaches no click listeners.
 */
package com.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.plantsdk.R;

public class MyPlantFragment_ViewBinding implements Unbinder {
    public MyPlantFragment target;

    public MyPlantFragment_ViewBinding(MyPlantFragment target, View source) {
        this.target = target;

        // Throws if either view is missing or is of another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyPlantFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
