/*
 * Binds MainBottomActivity's bottom navigation bar, toolbar and app bar, and sends debounced taps
 * on item_scan to scanQR; unbind clears those three fields, detaches the scan listener and then
 * calls the parent's unbind.
 */
package com.app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.tree.plant.flower.identification.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainBottomActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public MainBottomActivity target;

    /**
     * Held only so unbind can remove the listener from the same view.
     */
    public View itemScanView;

    public MainBottomActivity_ViewBinding(final MainBottomActivity target, View source) {
        super(target, source);
        this.target = target;

        // All three views must be present with the named types or construction throws, so the
        // activity's initViews can use them without null checks.
        target.bottomNavBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavBar'", BottomNavigationView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.item_scan, "method 'scanQR'");
        itemScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQR(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainBottomActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavBar = null;
        target.mToolbar = null;
        target.mAppbar = null;

        itemScanView.setOnClickListener(null);
        itemScanView = null;

        super.unbind();
    }
}
