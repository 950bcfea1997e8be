/*
 * Reads a whole response body as text and parses it as a Float.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class FloatConverter implements Converter {
    public static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toFloat((ResponseBody) value);
    }

    public Float toFloat(ResponseBody responseBody) throws IOException {
        // Text that is not a number, or an empty body, throws NumberFormatException.
        return Float.valueOf(responseBody.string());
    }

}
