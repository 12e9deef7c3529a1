/*
 * Lookups by id return a list of matches; getByIdAndType returns a single entry for an id and type
 * pair.
 */
package unnamed;

import com.app.data.models.LocData;

import java.util.List;

/**
 * Data access for the LocData table; LocDataDaoImpl is its implementation.
 */
public interface LocDataDao {
    long insert(LocData locData);

    void deleteById(long id);

    List<LocData> getById(long id);

    List<LocData> getByType(int type);

    LocData getByIdAndType(long id, int type);
}
