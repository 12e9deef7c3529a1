/*
 * An image view whose measured height is always two thirds of its measured width, whatever height
 * the parent offered.
 */
package com.app.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {

    // Height is kept at two thirds of the measured width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The multiply comes before the divide, so width 100 gives 200 / 3 = 66, with integer
        // division rounding toward zero.
        setMeasuredDimension(measuredWidth, (measuredWidth * 2) / 3);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
