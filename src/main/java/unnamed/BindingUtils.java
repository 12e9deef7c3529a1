package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookups (butterknife.internal.Utils) under the names PlantCareDetailActivity_ViewBinding calls.
 */
public final class BindingUtils {
    private BindingUtils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
