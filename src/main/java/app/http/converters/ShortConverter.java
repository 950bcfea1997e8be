/*
 * Reads a whole response body as text and parses it as a Short.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ShortConverter implements Converter {
    public static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toShort((ResponseBody) value);
    }

    public Short toShort(ResponseBody responseBody) throws IOException {
        // Only -32768 to 32767 parses; "40000" throws NumberFormatException.
        return Short.valueOf(responseBody.string());
    }

}
