/*
 * ButterKnife finds this class by the activity's name plus _ViewBinding and builds it with the
 * activity and a View. unbind clears the target, so a second call throws.
 */
package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * Base of the screens' bindings: LBaseSupportActivity binds no view of its own, so this only
 * guards against a second unbind.
 */
public class LBaseSupportActivity_ViewBinding implements Unbinder {
    private LBaseSupportActivity target;

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
