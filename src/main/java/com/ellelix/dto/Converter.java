package com.ellelix.dto;

import com.ellelix.utils.GsonHelper;

/**
 * Base of the wire objects: each turns itself into its JSON text and reads one of its own kind back.
 */
public class Converter {

    public String getJSON() {
        return GsonHelper.getGson().toJson(this);
    }

    public Object getObject(String json) {
        return GsonHelper.getGson().fromJson(json, getClass());
    }
}
