package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookups (butterknife.internal.Utils) under the names the activity bindings call.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View requireView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T requireViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View source, int id, String who, Class<T> cls) {
        return Utils.castView(source, id, who, cls);
    }
}
