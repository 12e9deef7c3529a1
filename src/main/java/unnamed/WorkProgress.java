/*
 * Pairs a work id with its WorkData progress as one immutable value; WorkProgressDao stores and
 * deletes these by the id.
 */
package unnamed;

/**
 * One row of the WorkProgress table: the progress data of one piece of work, keyed by its id.
 */
public class WorkProgress {
    public final String workSpecId;

    public final WorkData progress;

    public WorkProgress(String workSpecId, WorkData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
