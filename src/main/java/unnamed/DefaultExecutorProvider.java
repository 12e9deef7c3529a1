/*
 * Builds both pools once in the constructor and returns the same instances on every call.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Two fixed pools of daemon threads: a small one for immediate tasks and a larger one for the
 * rest.
 */
public class DefaultExecutorProvider implements ExecutorProvider {
    public final ExecutorService immediate;
    public final ExecutorService background;

    public DefaultExecutorProvider() {
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "http-task");
            // Daemon threads never keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        };
        // Two threads serve the IMMEDIATE tasks.
        immediate = Executors.newFixedThreadPool(2, factory);
        // Example: 4 processors give 9 threads. All threads of both pools are named http-task.
        background = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1, factory);
    }

    @Override
    public ExecutorService forImmediateTasks() {
        return immediate;
    }

    @Override
    public ExecutorService forBackgroundTasks() {
        return background;
    }
}
