/*
 * Delivers named events to handlers registered per owner. Each event name maps to a WeakHashMap
 * from owner to handler, so a handler disappears once its owner is collected. logEvent and track
 * pass an optional value to the handler of every owner still present.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Carries the app's events ("like", "identification", "changeOrient", "setting", "capture") to the
 * screens that handle them. A screen registers a handler per event with on(this, ...); it is held
 * weakly and receives events only while its view exists.
 */
public final class Analytics {

    public interface Receiver<T> {
        void onEvent(T owner, Object value);
    }

    /**
     * Registering again for the same owner and event replaces the earlier handler.
     */
    private static final Map<String, Map<Object, Receiver<Object>>> receivers = new HashMap<>();

    /**
     * The handler gets its owner as an argument, so it must not capture the owner itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> void on(T owner, String event, Receiver<T> receiver) {
        Map<Object, Receiver<Object>> map = receivers.get(event);
        if (map == null) {
            map = new WeakHashMap<>();
            receivers.put(event, map);
        }
        // A WeakHashMap holds its values strongly, so a handler that referenced its owner would
        // keep the entry alive.
        map.put(owner, (Receiver<Object>) receiver);
    }

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void track(String event, View view) {
        logEvent(event, view);
    }

    public static void logEvent(String event, Object value) {
        Map<Object, Receiver<Object>> map = receivers.get(event);
        if (map == null) {
            return;
        }
        // A copy, since a handler may open a screen that registers itself.
        for (Map.Entry<Object, Receiver<Object>> entry : new ArrayList<>(map.entrySet())) {
            Object owner = entry.getKey();
            // A fragment without a view is skipped; owners of any other type are always called.
            if (owner instanceof Fragment && ((Fragment) owner).getView() == null) {
                continue;
            }
            entry.getValue().onEvent(owner, value);
        }
    }
}
