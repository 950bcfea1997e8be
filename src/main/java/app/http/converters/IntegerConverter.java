/*
 * Reads a whole response body as text and parses it as an Integer.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class IntegerConverter implements Converter {
    public static final IntegerConverter INSTANCE = new IntegerConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toInteger((okhttp3.ResponseBody) value);
    }

    public Integer toInteger(ResponseBody responseBody) throws IOException {
        // No whitespace is allowed: " 5" throws NumberFormatException, and so does a value past
        // the int range.
        return Integer.valueOf(responseBody.string());
    }

}
