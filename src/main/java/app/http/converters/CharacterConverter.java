/*
 * Turns a response body into a Character and accepts only a body that is exactly one character
 * long.
 */
package app.http.converters;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class CharacterConverter implements Converter {
    public static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Object convert(Object value) throws IOException {
        return this.toCharacter((ResponseBody) value);
    }

    public Character toCharacter(ResponseBody responseBody) throws IOException {
        String body = responseBody.string();
        // An empty body or a longer one, such as "ab" (length 2), throws IOException with the
        // length found, so the call fails.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        } else {
            return Character.valueOf(body.charAt(0));
        }
    }

}
