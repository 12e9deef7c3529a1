package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookups (butterknife.internal.Utils) under the names the item view-holder bindings call.
 */
public final class Finder {
    private Finder() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
