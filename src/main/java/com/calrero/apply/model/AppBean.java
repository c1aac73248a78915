/*
 * Public-field holder for one app entry: function name, numeric id and icon.
 */
package com.calrero.apply.model;

public class AppBean {
    public String funcName;
    public int id;
    public String icon;
}
