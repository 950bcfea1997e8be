/*
 * Returns a whole response body as its text, unchanged.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class StringConverter implements Converter {
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toStr((ResponseBody) value);
    }

    public String toStr(ResponseBody responseBody) throws IOException {
        // The body is read to its end and cannot be read a second time.
        return responseBody.string();
    }

}
