/*
 * Callback that lets the EMI list adapter report selection changes.
 */
package com.ellelix.Cubfiles.Emi;

import org.json.JSONObject;

public interface EmiItems {

    void getData(Long flag, String roi, String tenure, String identity, String amount);

    void pass(Integer count, Integer total ,JSONObject items);
}
