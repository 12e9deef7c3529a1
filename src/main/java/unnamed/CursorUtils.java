package unnamed;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Room's cursor helper (androidx.room.util.CursorUtil) under the name LocDataDaoImpl calls.
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
