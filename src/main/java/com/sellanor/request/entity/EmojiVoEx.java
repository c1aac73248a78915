/*
 * EmojiVo with added order and ts fields; toString gives its JSON form through one shared, lazily
 * created Gson.
 */
package com.sellanor.request.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class EmojiVoEx extends EmojiVo {

    static Gson gson;
    public int order;
    public long ts;

    private static Gson gson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public String toString() {
        Gson gson = gson();
        // gson() never returns null, so the check always passes and the instrumented toJson is
        // used.
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, this) : gson.toJson(this);
    }
}
