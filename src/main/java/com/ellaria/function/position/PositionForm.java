/*
 * Plain data holder for one job category, delivered in lists to OnPositionSelectedListener.
 */
package com.ellaria.function.position;

public class PositionForm {
    public String code;
    public String name;
    public String functionName;
    public boolean isSelelcted;
    public boolean isOther = false;
    public int feedtype = 0;
}
