/*
 * MEDIUM is the default priority of RxTask.Request.
 */
package unnamed;

/**
 * How soon a task runs: IMMEDIATE tasks have their own executor, the others share the background
 * one.
 */
public enum Priority {
    MEDIUM,
    IMMEDIATE
}
