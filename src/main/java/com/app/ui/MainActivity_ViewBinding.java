/*
 * Binds MainActivity's search field and attaches one debounced listener to each of seven views.
 * All seven call the activity's single OnClick with the tapped view, so its switch on the id picks
 * the action. Ids come from two resource classes, the imported one and the fully qualified one,
 * matching how the activity's own annotation names them. unbind clears the field, detaches all
 * seven listeners and then runs the parent's unbind.
 */
package com.app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.tree.plant.flower.identification.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Cleared at the start of unbind; calling unbind again then throws instead of touching views
     * that are already nulled.
     */
    public MainActivity target;

    /**
     * The seven view fields exist only so unbind can reach the same views and remove their
     * listeners.
     */
    public View ivSearchView;

    public View openLayoutView;

    public View settingLayoutView;

    public View businessLayoutView;

    public View generateLayoutView;

    public View historyLayoutView;

    public View scanLayoutView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if ed_search is missing or is not an AppCompatEditText, which lets the activity
        // read its text without a null check.
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", AppCompatEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the view given to the listener rather than a fixed id, so the activity
                // can tell which of the seven views was tapped.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.google.android.plantsdk.R.id.open_layout, "method 'OnClick'");
        openLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "method 'OnClick'");
        settingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.google.android.plantsdk.R.id.business_layout, "method 'OnClick'");
        businessLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.google.android.plantsdk.R.id.generate_layout, "method 'OnClick'");
        generateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.google.android.plantsdk.R.id.history_layout, "method 'OnClick'");
        historyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_layout, "method 'OnClick'");
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before nulling the field, so the activity's fields can still
        // be cleared after this object lets go of it.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edSearch = null;

        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        openLayoutView.setOnClickListener(null);
        openLayoutView = null;
        settingLayoutView.setOnClickListener(null);
        settingLayoutView = null;
        businessLayoutView.setOnClickListener(null);
        businessLayoutView = null;
        generateLayoutView.setOnClickListener(null);
        generateLayoutView = null;
        historyLayoutView.setOnClickListener(null);
        historyLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;

        // Runs last, so the parent's bindings are released after this class's own.
        super.unbind();
    }
}
