/*
 * Wires a DetectorResultActivity to its layout with ButterKnife: the constructor looks up eight
 * views into the activity's fields and attaches debounced click handlers that call onExit and
 * onMatch, and unbind undoes both. The two button views are kept in this object only so unbind can
 * detach their listeners. The constructor must run before the activity reads any bound field, and
 * unbind may run once; after it those fields are null.
 */
package com.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.plantsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.tmall.ultraviewpager.UltraViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetectorResultActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first in unbind, so a second unbind finds null and throws
     * instead of clearing twice.
     */
    public DetectorResultActivity target;

    public View imgExitView;

    public View btnMatchView;

    public DetectorResultActivity_ViewBinding(final DetectorResultActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing from source, using the quoted text to name the
        // field; detectImage and resultView are kept as plain View, and the rest are cast to the
        // named class.
        target.detectImage = Utils.findRequiredView(source, R.id.detect_image, "field 'detectImage'");
        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgView'", ImageView.class);
        target.imgViewSub = Utils.findRequiredViewAsType(source, R.id.img_background_sub, "field 'imgViewSub'", ImageView.class);
        target.layoutDetect = Utils.findRequiredViewAsType(source, R.id.layout_detect, "field 'layoutDetect'", RelativeLayout.class);
        target.noImage = Utils.findRequiredViewAsType(source, R.id.no_image, "field 'noImage'", LinearLayout.class);
        target.resultView = Utils.findRequiredView(source, R.id.result, "field 'resultView'");
        target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_vp, "field 'ultraViewPager'", UltraViewPager.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_exit, "method 'onExit'");
        imgExitView = view;
        // DebouncingOnClickListener ignores a further click posted in quick succession, so a fast
        // double tap runs onExit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_match, "method 'onMatch'");
        btnMatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMatch();
            }
        });
    }

    @Override
    public void unbind() {
        DetectorResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detectImage = null;
        target.imgView = null;
        target.imgViewSub = null;
        target.layoutDetect = null;
        target.noImage = null;
        target.resultView = null;
        target.ultraViewPager = null;
        target.mToolbar = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // handlers that point at the activity.
        imgExitView.setOnClickListener(null);
        imgExitView = null;
        btnMatchView.setOnClickListener(null);
        btnMatchView = null;

        super.unbind();
    }
}
