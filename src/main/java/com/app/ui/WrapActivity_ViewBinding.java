/*
 * Butter Knife binding for WrapActivity. The constructor finds the required toolbar and stores it
 * in mToolbar. unbind clears both that field and the target.
 */
package com.app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.Utils;

public class WrapActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

    public WrapActivity target;

    public WrapActivity_ViewBinding(WrapActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        WrapActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        super.unbind();
    }
}
