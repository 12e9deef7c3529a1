/*
 * Saves, replaces and deletes WorkProgress rows, each holding a work_spec_id string and its
 * progress stored as a blob. The constructor defines an insert-or-replace adapter and two reusable
 * delete statements. Each public method borrows what it needs and runs it in its own transaction.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.data.AppDatabase;

public final class WorkProgressDaoImpl implements WorkProgressDao {
  public final AppDatabase database;

  public final EntityInsertionAdapter<WorkProgress> insertionAdapter;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public WorkProgressDaoImpl(final AppDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WorkProgress>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
      }

      // A null work_spec_id binds NULL. WorkData.toByteArray turns progress into bytes, and a null
      // byte array also binds NULL.
      @Override
      public void bind(SupportSQLiteStatement statement, WorkProgress entity) {
        if (entity.workSpecId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.workSpecId);
        }
        final byte[] _tmp = WorkData.toByteArray(entity.progress);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, _tmp);
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from WorkProgress where work_spec_id=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WorkProgress";
        return _query;
      }
    };
  }

  /**
   * The insert is committed only if it returns normally; otherwise endTransaction rolls it back.
   */
  @Override
  public void insert(final WorkProgress progress) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(progress);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByWorkSpecId(final String workSpecId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
    // A null id binds NULL, and because work_spec_id=NULL is never true in SQL, such a call
    // deletes no rows.
    if (workSpecId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, workSpecId);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(stmt);
    }
  }

  /**
   * Clears the whole table with one statement in one transaction.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is handed back, on success and on failure
      // alike.
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }
}
