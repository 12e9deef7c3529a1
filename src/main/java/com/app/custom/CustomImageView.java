package com.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.plantsdk.R;

/**
 * Image view that can force its measured size to a fixed width-to-height ratio, set in XML or
 * through the setters.
 */
public class CustomImageView extends AppCompatImageView {

    public float aspectRatio;
    public boolean aspectRatioEnabled;
    public int dominantMeasurement;

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (aspectRatioEnabled) {
            int i3 = dominantMeasurement;
            // Mode 0 keeps the measured width and derives the height. For example, width 300 at
            // ratio 1.5 gives height 200.
            if (i3 == 0) {
                int measuredWidth = getMeasuredWidth();
                setMeasuredDimension(measuredWidth, (int) (((float) measuredWidth) / aspectRatio));
                return;
            }
            // Mode 1 keeps the measured height and derives the width. For example, height 200 at
            // ratio 1.5 gives width 300.
            if (i3 == 1) {
                int measuredHeight = getMeasuredHeight();
                setMeasuredDimension((int) (((float) measuredHeight) * aspectRatio), measuredHeight);
            }
        }
    }

    public CustomImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A new ratio only changes layout when the ratio is in effect, so other layouts skip the
        // extra pass.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setDominantMeasurement(int dominantMeasurement) {
        // Any value other than 0 or 1 is ignored, and the previous mode is kept.
        if (dominantMeasurement == 1 || dominantMeasurement == 0) {
            this.dominantMeasurement = dominantMeasurement;
            requestLayout();
        }
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults are ratio 1.0, ratio disabled and width dominant. The TypedArray is
        // recycled once all three values are read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        aspectRatio = obtainStyledAttributes.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0f);
        aspectRatioEnabled = obtainStyledAttributes.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, false);
        dominantMeasurement = obtainStyledAttributes.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, 0);
        obtainStyledAttributes.recycle();
    }
}
