/*
 * Turns a Gson JsonElement into a T, falling back to a new no-argument instance when the element
 * is null, is not an object, or fails to parse.
 */
package com.veltetro.commontools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        T t = null;
        if (json != null && json.isJsonObject()) {
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                Gson gson      = new Gson();
                t = gson.fromJson(jsonObject, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (t == null) {
            try {
                // Null is returned only if this construction also fails.
                t = classOfT.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

}
