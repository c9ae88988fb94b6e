/*
 * Wraps a raw Map in an org.json JSONObject, returning null for a null map and an empty object if
 * construction throws.
 */
package com.veltetro.push.common;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject toJson(Map param) throws Exception {
        JSONObject json = null;
        try{
            if (param != null) {
                json = new JSONObject(param);
            }
        }catch(Exception e){
            e.printStackTrace();
            json =  new JSONObject();
        }
        return json;
    }
}
