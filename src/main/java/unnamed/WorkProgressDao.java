/*
 * Inserts WorkProgress values and deletes them by work id or all at once.
 */
package unnamed;

/**
 * Data access for the WorkProgress table; WorkProgressDaoImpl is its implementation.
 */
public interface WorkProgressDao {
    void insert(WorkProgress progress);

    void deleteByWorkSpecId(String workSpecId);

    void deleteAll();
}
