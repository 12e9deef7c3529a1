/*
 * Every scroll runs for the stored duration, because both startScroll forms call the five-argument
 * super method.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the duration set with setDuration, whatever the pager asks.
 */
public class FixedDurationScroller extends Scroller {
    /**
     * 600 ms until setDuration changes it.
     */
    private int duration = 600;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Affects only scrolls started afterwards.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
