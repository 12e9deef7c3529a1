/*
 * Converts a list of LocData.InfoDescription to JSON text and back through one Gson instance,
 * passing null through unchanged in both directions.
 */
package unnamed;

import com.app.data.models.LocData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of LocData.InfoDescription as JSON text. A null list gives null text and back.
 */
public class StringListConverter {
    /**
     * The anonymous TypeToken subclass keeps the element type, so toList yields InfoDescription
     * objects rather than generic maps.
     */
    public static final Type TYPE = new TypeToken<List<LocData.InfoDescription>>() {
    }.getType();

    public final Gson gson = new Gson();

    public String fromList(List<LocData.InfoDescription> list) {
        return list == null ? null : gson.toJson(list, TYPE);
    }

    public List<LocData.InfoDescription> toList(String text) {
        return text == null ? null : gson.fromJson(text, TYPE);
    }
}
