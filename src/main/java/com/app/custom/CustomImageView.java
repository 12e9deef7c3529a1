/*
 * An image view that can force its measured size to a fixed width-to-height ratio. The ratio, the
 * on/off switch and the dominant side come from the AspectRatioImageView styled attributes at
 * inflation, or from the setters later. onMeasure lets the parent class measure normally and then,
 * when the ratio is enabled, keeps one measured side and derives the other from it. Setters
 * request a new layout so the next measure pass uses the new value; setAspectRatio does so only
 * while the ratio is enabled.
 */
package com.app.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.plantsdk.R;

public class CustomImageView extends AppCompatImageView {

    /**
     * Width divided by height, used by onMeasure only while aspectRatioEnabled is true.
     */
    public float aspectRatio;
    public boolean aspectRatioEnabled;
    /**
     * 0 keeps the measured width and derives the height, 1 keeps the height and derives the width,
     * and any other value leaves the normal measurement.
     */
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            if (dominantMeasurement == 0) {
                int measuredWidth = getMeasuredWidth();
                // Example: width 300 with ratio 1.5 gives height (int)(300 / 1.5) = 200; the cast
                // drops any fraction.
                setMeasuredDimension(measuredWidth, (int) (measuredWidth / aspectRatio));
                return;
            }
            if (dominantMeasurement == 1) {
                int measuredHeight = getMeasuredHeight();
                setMeasuredDimension((int) (measuredHeight * aspectRatio), measuredHeight);
            }
        }
    }

    public CustomImageView(Context context) {
        this(context, null);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setDominantMeasurement(int dominantMeasurement) {
        // Values other than 0 and 1 are ignored, with no layout request.
        if (dominantMeasurement == 1 || dominantMeasurement == 0) {
            this.dominantMeasurement = dominantMeasurement;
            requestLayout();
        }
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Defaults are ratio 1.0, ratio disabled and width dominant.
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0f);
        aspectRatioEnabled = typedArray.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, false);
        dominantMeasurement = typedArray.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, 0);
        typedArray.recycle();
    }
}
