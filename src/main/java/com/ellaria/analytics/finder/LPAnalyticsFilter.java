/*
 * Accepts a code only when it is non-null, non-empty and starts with P, S or C. The check is
 * case-sensitive, so "p1" is rejected.
 */
package com.ellaria.analytics.finder;

/**
 * 统计编码过滤器。
 * 对View上设置的Tag进行初步过滤。
 */
public class LPAnalyticsFilter implements ILPAnalyticsFilter{
    public boolean accept(String code){
        if(code != null && code.length()>0 && (code.startsWith("P") || code.startsWith("S") || code.startsWith("C")) ){
            return true;
        }
        return false;
    }
}
