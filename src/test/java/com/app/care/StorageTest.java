/*
 * Checks LocData rows through AppDatabase's insert, lookups, replace and delete,
 * WorkProgressDaoImpl's insert, replace and deletes, and LocData's Parcel round trip and defaults
 * for missing fields. assertAllFields compares by serializing both objects with Gson, so every
 * serialized field must agree. progressRows reduces the WorkProgress table to a short string.
 */
package com.app.care;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.os.Parcel;

import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.app.data.models.LocData.InfoDescription;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.*;

/** AppDatabase over LocData, WorkProgressDaoImpl, and LocData's parcel. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Fills every field LocData reads from JSON, including the nested description and care lists,
     * so any field lost in storage or parceling changes the JSON.
     */
    static LocData full() {
        return new Gson().fromJson("{day1:3,day2:10,status1:0,time:'01-02-2024 10:00',time2:'02-02-2024 11:30',title:'Rose (Rosa)',"
                + "description:'A shrub',family:'Rosaceae',genus:'Rosa',species:'Rosa canina',order:'Rosales',type:2,confidence:0.75,"
                + "images:['a.jpg','b.jpg'],flower_descriptions:[{key_name:'Symbolism',value:'Love'},{key_name:'Interesting Facts',value:'Edible hips'}],"
                + "plant_care_infos:[{key_name:'Water',value:'Weekly'}]}", LocData.class);
    }

    static void assertAllFields(LocData expected, LocData actual) {
        assertEquals(new Gson().toJson(expected), new Gson().toJson(actual));
    }

    @Test
    public void locDataStoredListedReplacedAndDeleted() {
        new PlantCareTest().fresh();
        AppDatabase db = AppDatabase.getInstance();
        LocData p = full();
        p.setId(db.insertLocData(p));
        assertAllFields(p, db.getLocDataById(p.getId()).get(0));
        assertAllFields(p, db.getLocDataByType(2).get(0));
        assertAllFields(p, db.getLocDataByIdAndType(p.getId(), 2));
        // A lookup by id with the wrong type returns null rather than the row.
        assertNull(db.getLocDataByIdAndType(p.getId(), 1));

        p.setTitle("Dog rose");
        // Inserting an object whose id already exists replaces that row and returns the same id,
        // so the type-2 count stays 1.
        assertEquals(p.getId(), db.insertLocData(p));
        assertEquals(1, db.getLocDataByType(2).size());
        assertAllFields(p, db.getLocDataByType(2).get(0));

        db.deleteLocDataById(p.getId());
        assertTrue(db.getLocDataById(p.getId()).isEmpty());
    }

    static String progressRows(AppDatabase db) {
        StringBuilder rows = new StringBuilder();
        // Lists one entry per work_spec_id in sorted order, as "id:null" when progress is null and
        // "id:data" otherwise; an empty table gives "".
        try (Cursor c = db.query("SELECT work_spec_id, progress IS NULL FROM WorkProgress ORDER BY work_spec_id", null)) {
            while (c.moveToNext()) rows.append(c.getString(0)).append(c.getInt(1) == 1 ? ":null " : ":data ");
        }
        return rows.toString().trim();
    }

    @Test
    public void workProgressRowsInsertedReplacedAndDeleted() {
        new PlantCareTest().fresh();
        AppDatabase db = AppDatabase.getInstance();
        WorkProgressDaoImpl dao = new WorkProgressDaoImpl(db);
        dao.insert(new WorkProgress("a", new WorkData(Collections.singletonMap("done", 1))));
        dao.insert(new WorkProgress("b", null));
        assertEquals("a:data b:null", progressRows(db));
        // Inserting b again replaces its null progress instead of adding a second b row.
        dao.insert(new WorkProgress("b", new WorkData(Collections.singletonMap("done", 2))));
        assertEquals("a:data b:data", progressRows(db));
        dao.deleteByWorkSpecId("a");
        assertEquals("b:data", progressRows(db));
        dao.deleteAll();
        assertEquals("", progressRows(db));
    }

    @Test
    public void locDataParcelAndFallbacks() {
        LocData p = full();
        p.setId(42);
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Resets the parcel's position to 0, or reading would start past the written data.
        parcel.setDataPosition(0);
        assertAllFields(p, LocData.CREATOR.createFromParcel(parcel));
        // getFact returns the value keyed "Interesting Facts" and getSymbolism the one keyed
        // "Symbolism".
        assertEquals("Edible hips Love", p.getFact() + " " + p.getSymbolism());

        // Blank genus and species read as "Unknown"; no matching description as ""; the last match wins.
        LocData blank = new LocData();
        assertEquals("Unknown Unknown", blank.getGenus() + " " + blank.getSpecies());
        assertEquals("", blank.getFact() + blank.getSymbolism());
        blank.getFlower_descriptions().addAll(p.getFlower_descriptions());
        blank.getFlower_descriptions().add(new InfoDescription("Symbolism", "Joy"));
        assertEquals("Joy", blank.getSymbolism());
    }
}
