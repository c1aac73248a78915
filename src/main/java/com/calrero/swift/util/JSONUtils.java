/*
 * Turns org.json objects and arrays into plain maps and lists. Nested values are converted
 * recursively, so the result holds only maps, lists and leaf values.
 */
package com.calrero.swift.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {
    public static boolean isPrintException = true;

    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject){
        Map<String,Object> map = new HashMap<>();
        Iterator it = jsonObject.keys();
        while(it.hasNext()){
            String key = (String) it.next();
            Object value = jsonObject.opt(key);
            // opt returns null only for a missing key. A JSON null arrives as JSONObject.NULL and
            // is kept as a value.
            if(value == null) continue;
            if(value instanceof JSONObject){
                map.put(key,jsonObjectToMap((JSONObject)value));
            }else if(value instanceof JSONArray){
                map.put(key,jsonArrayToList((JSONArray)value));
            }else {
                map.put(key,value);
            }
        }

        return map;
    }

    public static List<Object> jsonArrayToList(JSONArray jsonArray){
        List<Object> list = new ArrayList<>();
        // Any exception ends the loop, and the items gathered so far are returned.
        try {
            for (int i = 0 ; i < jsonArray.length() ; i ++){
                Object item = jsonArray.get(i);
                if(item == null) continue;
                if(item instanceof JSONObject){
                    list.add(jsonObjectToMap((JSONObject)item));
                }else if(item instanceof JSONArray){
                    list.add(jsonArrayToList((JSONArray) item));
                }else {
                    list.add(item);
                }
            }
        }catch (Exception e){
        }

        return list;

    }
}
