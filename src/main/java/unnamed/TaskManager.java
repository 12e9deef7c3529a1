/*
 * Tracks submitted tasks in a concurrent set, numbers each one from a shared counter, and runs it
 * on ComponentHub's immediate or background executor depending on its priority. Cancellation walks
 * the set with a filter, such as a tag match, and removes only the tasks whose cancel took effect,
 * while remove drops a single task directly. One shared instance is created on the first
 * getInstance or init call.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    /**
     * Backed by ConcurrentHashMap, so cancelMatching can iterate while other threads enqueue or
     * remove tasks, and its iterator supports removal.
     */
    public final Set<Task> tasks  = Collections.newSetFromMap(new ConcurrentHashMap<Task, Boolean>());
    public static volatile TaskManager instance;
    /**
     * Starts at 0, so the first sequence number nextId returns is 1.
     */
    public AtomicInteger counter = new AtomicInteger();
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }
    public static void init(){
        TaskManager.getInstance();
    }
    public TaskManager() {
    }

    /**
     * The task joins the set before it is numbered and submitted, so it can already be cancelled
     * even if submission throws. Exceptions are printed rather than thrown, and the same task is
     * always returned.
     */
    public Task enqueue(Task task) {
        try {
            tasks.add(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            task.setSequence(nextId());
            // IMMEDIATE tasks get the immediate executor and every other priority shares the
            // background one. The Future returned by submit is stored on the task.
            if (task.getPriority() == Priority.IMMEDIATE) {
                TaskRunnable runnable = new TaskRunnable(task);
                task.setFuture(ComponentHub.getInstance().getExecutorProvider().forImmediateTasks().submit(runnable));
            } else {
                TaskRunnable runnable = new TaskRunnable(task);
                task.setFuture(ComponentHub.getInstance().getExecutorProvider().forBackgroundTasks().submit(runnable));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return task;
    }

    /**
     * An exception from the filter or from a task stops the walk and is printed, so tasks later in
     * the iteration are left as they were.
     */
    public final void cancelMatching(TaskFilter filter, boolean mayInterrupt) {
        try {
            Iterator<Task> it = tasks.iterator();
            while (it.hasNext()) {
                Task t = it.next();
                if (filter.matches(t)) {
                    t.cancel(mayInterrupt);
                    // A task that does not report itself cancelled after cancel stays in the set.
                    // Only cancelled tasks are destroyed and then removed through the iterator.
                    if(t.isCancelled()){
                        t.destroy();
                        it.remove();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cancelByTag(final Object tag, final boolean mayInterruptIfRunning) {
        // A null tag matches nothing, so the method returns without touching any task.
        if (tag == null) return;
        try {
            cancelMatching(new TaskFilter() {
                @Override
                public boolean matches(Task t) {
                    return matchesTag(t, tag);
                }
            }, mayInterruptIfRunning);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void remove(Task task) {
        try {
            tasks.remove(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The atomic increment gives each caller a distinct number, even across threads.
     */
    public int nextId() {
        return counter.incrementAndGet();
    }


    /**
     * Tasks without a tag never match. Both branches end in equals on the task's tag, so a task
     * tagged "a" matches the tag "a" but not the tag 1.
     */
    public final boolean matchesTag(Task t, Object tag) {
        if (t.getTag() == null) return false;
        return (t.getTag() instanceof String && tag instanceof String)
                ? ((String) t.getTag()).equals(tag)
                : t.getTag().equals(tag);
    }

    public interface TaskFilter {
        boolean matches(Task t);
    }

}
