/*
 * Reads a whole response body as text and parses it as a Byte.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ByteConverter implements Converter {
    public static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toByte((okhttp3.ResponseBody) value);
    }

    public Byte toByte(ResponseBody responseBody) throws IOException {
        // Text outside -128 to 127, such as "200", or with spaces throws NumberFormatException.
        return Byte.valueOf(responseBody.string());
    }

}
