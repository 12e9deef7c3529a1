/*
 * Supplies Gson-based converters. One turns any object into a flat string map by writing it to
 * JSON and reading that back. The other builds response-body converters from Gson's adapter for
 * the target type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public HashMap<String, String> toStringMap(Object object) {
        HashMap<String, String> map;
        try {
            Type token = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // Round-trips the object through JSON. Any exception gives an empty map, never a
            // partial one.
            map = gson.fromJson(gson.toJson(object), token);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
        return map;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        return new GsonResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
