/*
 * Reads a whole response body as text and parses it as a Double.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class DoubleConverter implements Converter {
    public static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toDouble((okhttp3.ResponseBody) value);
    }

    public Double toDouble(ResponseBody responseBody) throws IOException {
        // Surrounding whitespace is ignored, but text that is not a number throws
        // NumberFormatException.
        return Double.valueOf(responseBody.string());
    }

}
