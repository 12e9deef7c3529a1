/*
 * Holds one shared hub, created on the first getInstance call, whose ExecutorProvider gives
 * TaskManager its immediate and background executors.
 */
package unnamed;

public class ComponentHub {

    public static ComponentHub instance;
    public final ExecutorProvider executorProvider;

    /**
     * Each hub builds its provider once, and the final field keeps it for the hub's lifetime.
     */
    public ComponentHub() {
        this.executorProvider = new DefaultExecutorProvider();
    }


    public static ComponentHub getInstance() {
        if (instance == null) {
            synchronized (ComponentHub.class) {
                if (instance == null) {
                    instance = new ComponentHub();
                }
            }
        }
        return instance;
    }

    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }
}
