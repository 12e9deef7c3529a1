/*
 * Stores and reads LocData rows in the LocData table of the app's Room database. The constructor
 * prepares an insert-or-replace adapter and a reusable delete statement, which the write methods
 * borrow. Reads build a pooled query, bind its arguments and map each cursor row back to a LocData
 * field by field. List-valued fields pass through the two converter fields, each stored as a
 * single text column. Every method first checks that it is not running inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.data.AppDatabase;
import com.app.data.models.LocData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocDataDaoImpl implements LocDataDao {
  /**
   * Every statement and query in this class runs against this database, which also supplies the
   * transaction calls.
   */
  public final AppDatabase database;

  /**
   * Writes one LocData per call using the insert-or-replace statement defined in the constructor.
   */
  public final EntityInsertionAdapter<LocData> insertionAdapter;

  /**
   * Turns the flower_descriptions and plant_care_infos lists into text for storage, and text back
   * into lists on read.
   */
  public final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Turns the images list into text for the images column and back again.
   */
  public final ImageListConverter imageListConverter = new ImageListConverter();

  /**
   * Holds the compiled delete-by-id statement, which deleteById borrows with acquire and hands
   * back with release.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Only defines the SQL and the binding here; the library compiles each statement when it is
   * first acquired.
   */
  public LocDataDaoImpl(final AppDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LocData>(database) {
      @Override
      public String createQuery() {
        // The placeholder order must match the column list and the bind indexes below. nullif(?,
        // 0) sends an id of 0 as NULL instead of 0, leaving the key to the database, and a
        // conflicting row is replaced rather than rejected. The `order` column is backquoted
        // because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `LocData` (`id`,`day1`,`day2`,`description`,`family`,`flower_descriptions`,`genus`,`images`,`species`,`order`,`plant_care_infos`,`status1`,`status2`,`time`,`time2`,`title`,`type`,`confidence`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 18 placeholders in column order, counting from 1. Null object fields bind SQL
      // NULL. The three list fields go through their converters first, and a null converter result
      // also binds NULL. The primitive fields id, day1, day2, status1, status2, type and
      // confidence are bound directly.
      @Override
      public void bind(SupportSQLiteStatement statement, LocData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDay1());
        statement.bindLong(3, entity.getDay2());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getFamily() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFamily());
        }
        final String _tmp = stringListConverter.fromList(entity.getFlower_descriptions());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getGenus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGenus());
        }
        final String _tmp_1 = imageListConverter.fromList(entity.getImages());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        if (entity.getSpecies() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSpecies());
        }
        if (entity.getOrder() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrder());
        }
        final String _tmp_2 = stringListConverter.fromList(entity.getPlant_care_infos());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        statement.bindLong(12, entity.getStatus1());
        statement.bindLong(13, entity.getStatus2());
        if (entity.getTime() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTime());
        }
        if (entity.getTime2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTime2());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTitle());
        }
        statement.bindLong(17, entity.getType());
        // Confidence is bound as a double and read back with getFloat, so it comes back as a
        // float.
        statement.bindDouble(18, entity.getConfidence());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Takes one placeholder for the row id; deleting an id that has no row changes nothing.
        final String _query = "DELETE FROM LocData WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, meaning no converter classes are required from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the single insert in its own transaction and returns the row id that insertAndReturnId
   * reports. setTransactionSuccessful is reached only if the insert does not throw, so on failure
   * endTransaction rolls the insert back.
   */
  @Override
  public long insert(final LocData locData) {
    // Room's check that this blocking call is not made inside a suspending transaction on this
    // thread.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(locData);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Borrows the shared delete statement, binds the id and runs it in a transaction. The finally
   * block ends the transaction before releasing the statement, so the statement goes back for
   * reuse even when the delete throws.
   */
  @Override
  public void deleteById(final long id) {
    database.assertNotSuspendingTransaction();
    // acquire returns the one compiled statement when it is free and a new one otherwise; either
    // way it must go back through release.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  /**
   * Returns the first row matching both id and type, or null when nothing matches; any further
   * matching rows are ignored.
   */
  @Override
  public LocData getByIdAndType(final long id, final int type) {
    final String _sql = "SELECT * FROM LocData WHERE id = ? AND type = ?";
    // Takes a query from Room's pool sized for two arguments. It must be released in the finally
    // block below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, and a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay1 = CursorUtil.getColumnIndexOrThrow(_cursor, "day1");
      final int _cursorIndexOfDay2 = CursorUtil.getColumnIndexOrThrow(_cursor, "day2");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfFlowerDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "flower_descriptions");
      final int _cursorIndexOfGenus = CursorUtil.getColumnIndexOrThrow(_cursor, "genus");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "species");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPlantCareInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "plant_care_infos");
      final int _cursorIndexOfStatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status1");
      final int _cursorIndexOfStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "status2");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time2");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final LocData _result;
      // moveToFirst is false on an empty result, which leaves _result null.
      if (_cursor.moveToFirst()) {
        _result = new LocData();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setDay1(_cursor.getInt(_cursorIndexOfDay1));
        _result.setDay2(_cursor.getInt(_cursorIndexOfDay2));
        // Each text column is tested with isNull before getString, which keeps SQL NULL as Java
        // null.
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpFamily;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmpFamily = null;
        } else {
          _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
        }
        _result.setFamily(_tmpFamily);
        // List columns are read as text, which may be null, and rebuilt by stringListConverter.
        // What a null or malformed string becomes is decided by the converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFlowerDescriptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFlowerDescriptions);
        }
        final List<LocData.InfoDescription> _tmpFlower_descriptions;
        _tmpFlower_descriptions = stringListConverter.toList(_tmp);
        _result.setFlower_descriptions(_tmpFlower_descriptions);
        final String _tmpGenus;
        if (_cursor.isNull(_cursorIndexOfGenus)) {
          _tmpGenus = null;
        } else {
          _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
        }
        _result.setGenus(_tmpGenus);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        // images uses imageListConverter, unlike the two description lists.
        _result.setImages(imageListConverter.toList(_tmp_1));
        final String _tmpSpecies;
        if (_cursor.isNull(_cursorIndexOfSpecies)) {
          _tmpSpecies = null;
        } else {
          _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
        }
        _result.setSpecies(_tmpSpecies);
        final String _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getString(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPlantCareInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPlantCareInfos);
        }
        final List<LocData.InfoDescription> _tmpPlant_care_infos;
        _tmpPlant_care_infos = stringListConverter.toList(_tmp_2);
        _result.setPlant_care_infos(_tmpPlant_care_infos);
        // Integer columns go straight into the setters with no null check.
        _result.setStatus1(_cursor.getInt(_cursorIndexOfStatus1));
        _result.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _result.setTime(_tmpTime);
        final String _tmpTime2;
        if (_cursor.isNull(_cursorIndexOfTime2)) {
          _tmpTime2 = null;
        } else {
          _tmpTime2 = _cursor.getString(_cursorIndexOfTime2);
        }
        _result.setTime2(_tmpTime2);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setConfidence(_cursor.getFloat(_cursorIndexOfConfidence));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with this id, in cursor order. No match gives an empty list, never null.
   */
  @Override
  public List<LocData> getById(final long id) {
    final String _sql = "SELECT * FROM LocData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay1 = CursorUtil.getColumnIndexOrThrow(_cursor, "day1");
      final int _cursorIndexOfDay2 = CursorUtil.getColumnIndexOrThrow(_cursor, "day2");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfFlowerDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "flower_descriptions");
      final int _cursorIndexOfGenus = CursorUtil.getColumnIndexOrThrow(_cursor, "genus");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "species");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPlantCareInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "plant_care_infos");
      final int _cursorIndexOfStatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status1");
      final int _cursorIndexOfStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "status2");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time2");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      // The list is sized to the row count up front. Each pass of the loop maps one row the same
      // way getByIdAndType maps its single row.
      final List<LocData> _result = new ArrayList<LocData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last one.
      while (_cursor.moveToNext()) {
        final LocData _item;
        _item = new LocData();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setDay1(_cursor.getInt(_cursorIndexOfDay1));
        _item.setDay2(_cursor.getInt(_cursorIndexOfDay2));
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpFamily;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmpFamily = null;
        } else {
          _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
        }
        _item.setFamily(_tmpFamily);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFlowerDescriptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFlowerDescriptions);
        }
        final List<LocData.InfoDescription> _tmpFlower_descriptions;
        _tmpFlower_descriptions = stringListConverter.toList(_tmp);
        _item.setFlower_descriptions(_tmpFlower_descriptions);
        final String _tmpGenus;
        if (_cursor.isNull(_cursorIndexOfGenus)) {
          _tmpGenus = null;
        } else {
          _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
        }
        _item.setGenus(_tmpGenus);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(imageListConverter.toList(_tmp_1));
        final String _tmpSpecies;
        if (_cursor.isNull(_cursorIndexOfSpecies)) {
          _tmpSpecies = null;
        } else {
          _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
        }
        _item.setSpecies(_tmpSpecies);
        final String _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getString(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPlantCareInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPlantCareInfos);
        }
        final List<LocData.InfoDescription> _tmpPlant_care_infos;
        _tmpPlant_care_infos = stringListConverter.toList(_tmp_2);
        _item.setPlant_care_infos(_tmpPlant_care_infos);
        _item.setStatus1(_cursor.getInt(_cursorIndexOfStatus1));
        _item.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final String _tmpTime2;
        if (_cursor.isNull(_cursorIndexOfTime2)) {
          _tmpTime2 = null;
        } else {
          _tmpTime2 = _cursor.getString(_cursorIndexOfTime2);
        }
        _item.setTime2(_tmpTime2);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setConfidence(_cursor.getFloat(_cursorIndexOfConfidence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the given type, mapped the same way as in getById, or an empty list when
   * there are none.
   */
  @Override
  public List<LocData> getByType(final int type) {
    // type is bound as a long, and an int widens to a long without loss.
    final String _sql = "SELECT * FROM LocData WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay1 = CursorUtil.getColumnIndexOrThrow(_cursor, "day1");
      final int _cursorIndexOfDay2 = CursorUtil.getColumnIndexOrThrow(_cursor, "day2");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfFlowerDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "flower_descriptions");
      final int _cursorIndexOfGenus = CursorUtil.getColumnIndexOrThrow(_cursor, "genus");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "species");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPlantCareInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "plant_care_infos");
      final int _cursorIndexOfStatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status1");
      final int _cursorIndexOfStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "status2");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time2");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
      final List<LocData> _result = new ArrayList<LocData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocData _item;
        _item = new LocData();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setDay1(_cursor.getInt(_cursorIndexOfDay1));
        _item.setDay2(_cursor.getInt(_cursorIndexOfDay2));
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpFamily;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmpFamily = null;
        } else {
          _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
        }
        _item.setFamily(_tmpFamily);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFlowerDescriptions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFlowerDescriptions);
        }
        final List<LocData.InfoDescription> _tmpFlower_descriptions;
        _tmpFlower_descriptions = stringListConverter.toList(_tmp);
        _item.setFlower_descriptions(_tmpFlower_descriptions);
        final String _tmpGenus;
        if (_cursor.isNull(_cursorIndexOfGenus)) {
          _tmpGenus = null;
        } else {
          _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
        }
        _item.setGenus(_tmpGenus);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(imageListConverter.toList(_tmp_1));
        final String _tmpSpecies;
        if (_cursor.isNull(_cursorIndexOfSpecies)) {
          _tmpSpecies = null;
        } else {
          _tmpSpecies = _cursor.getString(_cursorIndexOfSpecies);
        }
        _item.setSpecies(_tmpSpecies);
        final String _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getString(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPlantCareInfos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPlantCareInfos);
        }
        final List<LocData.InfoDescription> _tmpPlant_care_infos;
        _tmpPlant_care_infos = stringListConverter.toList(_tmp_2);
        _item.setPlant_care_infos(_tmpPlant_care_infos);
        _item.setStatus1(_cursor.getInt(_cursorIndexOfStatus1));
        _item.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final String _tmpTime2;
        if (_cursor.isNull(_cursorIndexOfTime2)) {
          _tmpTime2 = null;
        } else {
          _tmpTime2 = _cursor.getString(_cursorIndexOfTime2);
        }
        _item.setTime2(_tmpTime2);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setConfidence(_cursor.getFloat(_cursorIndexOfConfidence));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are handed back in finally, whatever the outcome.
      _cursor.close();
      _statement.release();
    }
  }
}
