/*
 * DefaultExecutorProvider supplies the two pools; a task's Priority decides which one it uses.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the executors that TaskManager submits tasks to.
 */
public interface ExecutorProvider {
    ExecutorService forImmediateTasks();

    ExecutorService forBackgroundTasks();
}
