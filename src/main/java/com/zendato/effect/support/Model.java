package com.zendato.effect.support;

import com.google.gson.Gson;

/**
 * Base of the models that travel as JSON: Gson fills them from server responses, and toJson
 * writes them back, e.g. into an intent extra.
 */
public class Model {

    public String toJson() {
        // Gson writes the runtime class's fields, so subclass fields are included.
        return new Gson().toJson(this);
    }
}
