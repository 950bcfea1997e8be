// Part of the card server stand-in (see CardServer): the card screens' further calls.
package cardserver;

import com.google.gson.JsonObject;

final class More {
    private More() {
    }

    static Object answer(CardServer server, CardServer.Session s, String tcd, JsonObject in) throws CardServer.Refused {
        return null;
    }
}
