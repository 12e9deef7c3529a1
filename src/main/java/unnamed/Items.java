/*
 * Each method builds a new list with one row per model, in input order, and gives each row a
 * string id built from its model.
 */
package unnamed;

import com.app.adapter.ItemPlant;
import com.app.adapter.ItemPlantcare;
import com.app.adapter.ItemSearch;
import com.app.adapter.ItemTrendding;
import com.app.adapter.ItemWallpaper;
import com.app.data.models.ImgObj;
import com.app.data.models.LocData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * Wraps each screen's models in that screen's list rows. Stored plants are told apart by their
 * database id, plants from a search or trending list (not stored, id 0) by their title.
 */
public class Items {

    public static List<IFlexible> toItems(List<LocData> list) {
        List<IFlexible> items = new ArrayList<>();
        // Example: id 12 gives i12. The prefix keeps these ids apart from the title-based ones.
        for (LocData data : list) items.add(new ItemPlant("i" + data.getId(), data));
        return items;
    }

    public static List<IFlexible> toListItems(List<LocData> list) {
        List<IFlexible> items = new ArrayList<>();
        for (LocData data : list) items.add(new ItemPlantcare("i" + data.getId(), data));
        return items;
    }

    public static List<IFlexible> fromSet(Collection<LocData> list) {
        List<IFlexible> items = new ArrayList<>();
        // Plants with equal titles get the same id, t followed by the title.
        for (LocData data : list) items.add(new ItemSearch("t" + data.getTitle(), data));
        return items;
    }

    public static List<IFlexible> fromLocData(Collection<LocData> list) {
        List<IFlexible> items = new ArrayList<>();
        // Uses the same id scheme as fromSet, with the trending row type.
        for (LocData data : list) items.add(new ItemTrendding("t" + data.getTitle(), data));
        return items;
    }

    public static List<IFlexible> fromImgId(List<ImgObj.Id> list) {
        List<IFlexible> items = new ArrayList<>();
        // Wallpapers use their own id field unchanged.
        for (ImgObj.Id id : list) items.add(new ItemWallpaper(id.id, id));
        return items;
    }
}
