package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookups (butterknife.internal.Utils) under the names the camera and collection bindings call.
 */
public final class nr {
    private nr() {
    }

    public static View c(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.castView(source, id, who, cls);
    }
}
