/*
 * Joins strings with commas and no spaces: ["a","b"] gives "a,b", an empty or null list gives "",
 * and a null element appears as "null".
 */
package com.ellaria.function.utils;

import java.util.List;

public class LPPositionStringUtils {

    public static String listToString(List<String> lists){
        if(lists == null){
            return "";
        }
        // True only before the first element, so a comma is added before every element except the
        // first.
        boolean notFirst = true;
        StringBuilder sBuilder = new StringBuilder();
        for(String obj : lists){
            if(notFirst){
                notFirst = false;
            } else {
                sBuilder.append(",");
            }
            sBuilder.append(obj);
        }
        return sBuilder.toString();
    }
}
