/*
 * Reads a whole response body as text and turns it into a Boolean.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class BooleanConverter implements Converter {
    public static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toBoolean((okhttp3.ResponseBody) value);
    }

    public Boolean toBoolean(ResponseBody responseBody) throws IOException {
        // Boolean.valueOf gives true only for "true" in any case; anything else, such as "1" or "
        // true", gives false.
        return Boolean.valueOf(responseBody.string());
    }
}
