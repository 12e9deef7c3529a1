/*
 * Binds EditImageActivity's crop view to its field and routes the rotate, select and cancel
 * buttons to rotateImage, selectImage and cancelImage through debounced listeners; unbind clears
 * the field and detaches all three listeners.
 */
package com.app.ui;

import android.view.View;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditImageActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Non-null only between construction and the first unbind; a second unbind throws
     * IllegalStateException.
     */
    public EditImageActivity target;

    public View btnRotateView;

    public View btnSelectView;

    public View btnCancelView;

    public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no cropImageView or it is not a CropImageView, so the
        // activity's initViews can rely on a non-null view.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_rotate, "method 'rotateImage'");
        btnRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rotateImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select, "method 'selectImage'");
        btnSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelImage'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelImage();
            }
        });
    }

    @Override
    public void unbind() {
        EditImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;

        // Each button view is kept only so its listener can be removed here; the listeners capture
        // the activity, so leaving them would keep it reachable from the views.
        btnRotateView.setOnClickListener(null);
        btnRotateView = null;
        btnSelectView.setOnClickListener(null);
        btnSelectView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;

        super.unbind();
    }
}
