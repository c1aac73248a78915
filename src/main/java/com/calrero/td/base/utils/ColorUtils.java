/*
 * Resolves a color: a non-null cached int wins. Otherwise a non-empty string is parsed with
 * Color.parseColor, such as "#FF0000", and an empty or unparseable string yields defaultcolor.
 */
package com.calrero.td.base.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {
    public static int getColor(Integer cache, String _cache, int defaultcolor){
        if(cache != null){
            return cache;
        } else if(!TextUtils.isEmpty(_cache)){
            try{
                return Color.parseColor(_cache);
            }catch ( IllegalArgumentException e){
                e.printStackTrace();
                return defaultcolor;
            }
        }else{
            return defaultcolor;
        }
    }
}
