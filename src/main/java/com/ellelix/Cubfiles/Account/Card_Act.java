/*
 * Callback taking a position and the JSONObject of that card's details.
 */
package com.ellelix.Cubfiles.Account;

import org.json.JSONObject;

public interface Card_Act {

    public void visiple(Integer position, JSONObject cardDetails);
}
