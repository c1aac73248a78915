/*
 * Holds a URL and parallel arrays of parameter keys and values, set in a fluent chain such as new
 * RParam(url).keys("a").values(1).
 */
package com.calrero.swift.inter.serivcemodel;

public class RParam {

    private String url;
    private  String[] key;
    private  Object[] values;

    public RParam(String url){
        this.url = url;
    }

    /**
     * Copies the varargs into a new array. A null or empty call keeps the previously set keys.
     */
    public RParam keys(String... ur){
        if(ur !=null && ur.length >0){
            String[] fer = new String[ur.length];
            key = fer ;
            int i=0;
            for(String u:ur){
                if(i>=0 && ur.length > i){
                    fer[i]=u;}
                i++;
            }}
        return this;
    }
    /**
     * Same copy rule as keys(); nothing checks that the two lengths match.
     */
    public RParam values(Object... ur){
        if(ur !=null && ur.length >0) {
            Object[] fer = new Object[ur.length];
            values = fer;
            int i = 0;
            for (Object u : ur) {
                if (i >= 0 && ur.length > i) {
                    fer[i] = u;
                }
                i++;
            }
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getKeys() {
        return key;
    }

    /**
     * Stores the given array directly, unlike keys(), which copies.
     */
    public void setKeys(String[] ur) {
        this.key = ur;
    }

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] ur) {
        this.values = ur;
    }
}
