/*
 * Connects SpinnerTextDialog's three annotated fields to views found by id inside the given source
 * view, and clears them again on unbind.
 */
package com.app.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.plantsdk.R;
import com.shawnlin.numberpicker.NumberPicker;

import butterknife.internal.Utils;

public class SpinnerTextDialog_ViewBinding implements Unbinder {
    public SpinnerTextDialog target;

    public SpinnerTextDialog_ViewBinding(SpinnerTextDialog target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is missing or the view has
        // another type.
        target.btnOK = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'btnOK'", TextView.class);
        target.numPicker = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'numPicker'", NumberPicker.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SpinnerTextDialog target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target != null) {
            this.target = null;
            target.btnOK = null;
            target.numPicker = null;
            target.tvTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
