/*
 * Tag entry with a numeric type, a label and a match flag.
 */
package com.calrero.apply.model.bean;

public class PositionTagBean {
    public int type;
    public String label;
    public boolean match;
}
