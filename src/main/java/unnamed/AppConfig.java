/*
 * Picks the wallpaper size from the screen width: 1080 px gives true, and exactly 800 px gives
 * false.
 */
package unnamed;

import com.blankj.utilcode.util.ScreenUtils;

public final class AppConfig {
    /**
     * Full wallpapers come as 800 or 1000 px images: a screen wider than 800 px gets the larger.
     */
    public static boolean isHighResolution() {
        return ScreenUtils.getScreenWidth() > 800;
    }
}
