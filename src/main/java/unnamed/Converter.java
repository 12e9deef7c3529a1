/*
 * Pairs a single-method conversion with a factory. toStringMap flattens an object into string
 * pairs, and responseBodyConverter picks the body converter for a type, as RxTask.parseAs does.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Converts a value of one type into another, such as a response body into a model object.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        public abstract HashMap<String, String> toStringMap(Object object);

        public abstract Converter<ResponseBody, ?> responseBodyConverter(Type type);
    }
}
