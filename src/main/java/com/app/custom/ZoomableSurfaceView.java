/*
 * A surface view the user can pinch to resize and drag with one finger, kept so its edges stay
 * outside the box recorded at its first layout. Each touch goes first to the scale detector and
 * then to the drag handling in TouchListener. Scaling sets new layout params from the original
 * size times the scale factor, while dragging moves the view with zero-duration position
 * animations. After every move or resize, clampToBounds pushes the view back so it still covers
 * the recorded box. onLayout records the original size and that box once, and all later steps read
 * them.
 */
package com.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomableSurfaceView extends SurfaceView {

    public Context context;

    /**
     * Zero until the first layout; onLayout treats both sizes being zero as nothing recorded yet.
     */
    public float originalWidth;
    public float originalHeight = 0;

    public float maxScale = 5f;
    public float minScale = 1f;
    /**
     * Starts false, so dragging begins only after a first finger lift turns it on.
     */
    public boolean dragEnabled;
    /**
     * Current zoom factor relative to the original size, held between minScale and maxScale.
     */
    public float scale = 1.0f;
    /**
     * The four bounds are taken from the first layout, in parent coordinates.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;

    public ScaleGestureDetector scaleDetector;

    public class TouchListener implements OnTouchListener {
        public float offsetX;
        public float offsetY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Handle touch events here...
            scaleDetector.onTouchEvent(event);
            // More 1 finger, zoom mode
            if (event.getPointerCount() > 1) {
                // A second pointer turns dragging off, and only a one-finger ACTION_UP turns it
                // back on, so a pinch does not also move the view.
                dragEnabled = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                dragEnabled = true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stores the gap between view and finger so the same point stays under the
                    // finger; view x 50 with finger raw x 200 gives -150, and a move to 260 puts
                    // the view at 110.
                    offsetX = getX() - event.getRawX();
                    offsetY = getY() - event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if(dragEnabled) {
                        animate().x(event.getRawX() + offsetX).y(event.getRawY() + offsetY)
                                .setDuration(0).start();
                        clampToBounds(ZoomableSurfaceView.this);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public void clampToBounds(View view) {
        // Example: with left 0, a view at x 20 goes back to 0; with right 1080 and width 1200, x
        // -200 leaves the right edge at 1000, so x becomes -120.
        if(view.getX()>left){
            view.animate().x(left)
                    .y(view.getY()).setDuration(0).start();
        }
        if((view.getWidth()+view.getX())<right){
            view.animate().x((right-view.getWidth()))
                    .y(view.getY()).setDuration(0).start();
        }
        if(view.getY()>top){
            view.animate().x(view.getX())
                    .y(top).setDuration(0).start();
        }
        if((view.getHeight()+view.getY())<bottom){
            view.animate().x(view.getX())
                    .y(bottom-view.getHeight()).setDuration(0).start();
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: scale 2.0 times a factor of 1.1 gives 2.2, and the next line holds it
            // within 1 to 5.
            scale *= detector.getScaleFactor(); // scale change since previous event
            // Don't let the object get too small or too large.
            scale = Math.max(minScale, Math.min(scale, maxScale));
            // Size comes from the first-layout size times the total scale, not from the current
            // size, so each step does not compound the earlier rounding.
            setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (originalWidth * scale),
                    (int) (originalHeight * scale)
            ));
            clampToBounds(ZoomableSurfaceView.this);
            return true;
        }
    }

    public ZoomableSurfaceView(Context context) {
        super(context);
        this.context = context;
        initGestures();
    }


    public final void initGestures() {
        //SurfaceView
        setOnTouchListener(new TouchListener());

        // ScaleGestureDetector
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // if not scaled then set original width and height
        if(originalWidth ==0f && originalHeight == 0f){
            originalWidth = getWidth();
            originalHeight = getHeight();
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    public ZoomableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestures();
    }


    public ZoomableSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initGestures();
    }
}
