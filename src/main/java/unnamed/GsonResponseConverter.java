/*
 * Implements Converter for JSON bodies: one adapter read from the body's character stream gives
 * the value.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a JSON response body through a Gson type adapter; the body is closed afterwards.
 */
public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.read(gson.newJsonReader(value.charStream()));
        } finally {
            // Runs on a parse failure too, so the body is released either way and cannot be read
            // again.
            value.close();
        }
    }
}
