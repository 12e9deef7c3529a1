/*
 * Turns a list of strings into JSON text and back, using one Gson instance and the List<String>
 * type token.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of image paths or urls as JSON text. A null list gives null text and back.
 */
public class ImageListConverter {
    public static final Type TYPE = new TypeToken<List<String>>() {
    }.getType();

    public final Gson gson = new Gson();

    public String fromList(List<String> list) {
        return list == null ? null : gson.toJson(list, TYPE);
    }

    public List<String> toList(String text) {
        // Example: an empty list is stored as [] and read back as an empty list.
        return text == null ? null : gson.fromJson(text, TYPE);
    }
}
