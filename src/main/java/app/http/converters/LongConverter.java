/*
 * Reads a whole response body as text and parses it as a Long.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class LongConverter implements Converter {
    public static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toLong((okhttp3.ResponseBody) value);
    }

    public Long toLong(ResponseBody responseBody) throws IOException {
        // Whitespace, a decimal point or a value past the long range throws NumberFormatException.
        return Long.valueOf(responseBody.string());
    }

}
