/*
 * An image view that scales a Matrix about the pinch's focus point, kept between 1 and 4 times the
 * fitted size, and pans it with one-finger scrolls only while zoomed. Both gesture detectors see
 * every touch. The first pinch copies the fitted image's matrix and switches to MATRIX, and apply
 * then shifts the matrix so the image covers the view or stays centred in it. Scale back at 1, or
 * a new drawable, returns to FIT_CENTER, so the next pinch starts again from the fit.
 */
package com.app.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that two fingers zoom, up to 4 times, and one finger drags once it is zoomed in. A
 * new image starts fitted to the view.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private Matrix matrix;
    /**
     * Zoom relative to the fitted image: 1 is fitted, MAX_SCALE the most.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size a scroll is not consumed, so the image stays put.
                if (scale <= 1f) {
                    return false;
                }
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent never calls super, so a single tap is the only route to the view's
                // click listener.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (matrix != null) {
            scale = 1f;
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        // While zoomed or pinched, the view keeps its touches from a pager around it.
        if (getParent() != null) {
            // Example: one finger at scale 1 lets the parent intercept, so a pager can still
            // swipe; a second finger or any zoom blocks it.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always true, so the view gets every later event of the gesture.
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Zooming starts from the fitted image.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Example: at scale 3 a factor of 1.5 gives 4.5, clamped to 4, and the matrix is scaled by
        // 4/3; at 1.2 a factor of 0.5 gives 0.6, clamped to 1.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        // The clamp sets exactly 1f, so this exact comparison catches a full zoom-out.
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            apply();
        }
    }

    /**
     * Keeps the image over the view: an edge never comes inside it, and a side smaller than the
     * view stays centred.
     */
    private void apply() {
        // The drawable's intrinsic bounds mapped through the matrix give where the image now sits
        // on screen.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Example: an image from 50 to 350 in a 500 wide view is smaller, so it moves by 150 - 50 =
     * 100 and spans 100 to 400; one from -400 to 400 ends inside, so it moves by 100 to end at
     * 500.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
