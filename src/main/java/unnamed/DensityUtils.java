/*
 * Converts dp to whole pixels by system density, rounding: 10dp at density 2.75 gives 28.
 */
package unnamed;

import android.content.res.Resources;

public final class DensityUtils {
    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
