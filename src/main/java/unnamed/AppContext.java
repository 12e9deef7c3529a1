package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The application context, as utilcode's Utils.getApp() keeps it, under the names the app calls.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Application get() {
        return Utils.getApp();
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Application getContext() {
        return Utils.getApp();
    }
}
