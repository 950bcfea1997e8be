/*
 * Turns any scalar request value into a plain-text UTF-8 request body using its String.valueOf
 * form.
 */
package app.http.converters;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class ToRequestBodyConverter implements Converter {
    public static final ToRequestBodyConverter INSTANCE;
    public static final MediaType MEDIA_TYPE;

    @Override
    public RequestBody convert(Object value) {
        // For example 42 gives "42", and null gives "null".
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }

    static {
        // One shared converter and the fixed media type are set up once, when the class loads.
        ToRequestBodyConverter converter = new ToRequestBodyConverter();
        INSTANCE = converter;
        MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");
    }
}
