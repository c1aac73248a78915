/*
 * One row of a resume form, with icon, hint, entered text, error text, view type and checked
 * state; rows are compared by their entered text alone.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class ResumeEntity implements Serializable {
    public int icon;
    public String hintContent;
    public String realContent;
    public String errorContent;
    public int viewType;//0:text 1:ima 2:investedCity 3 wantedLocation
    public String realCode;
    public boolean isChecked;
    public int intentCode;//当前职位意向  0主要（目前）  1次要
    public int salary;


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ResumeEntity) {
        } else {
            return false;
        }
        // Rows with the same realContent are equal whatever their icon, viewType or salary; e.g.
        // two rows both holding "Java" match, and null equals only null. hashCode returns 0 for
        // null, so equal rows share a hash.
        ResumeEntity other = (ResumeEntity) obj;
        if (realContent == null) {
            return other.realContent == null;
        } else {
            return realContent.equals(other.realContent);
        }
    }

    @Override
    public int hashCode() {
        return realContent == null ? 0 : realContent.hashCode();
    }

    @Override
    public String toString() {
        return "ResumeEntity{" +
                "icon=" + icon +
                ", hintContent='" + hintContent + '\'' +
                ", realContent='" + realContent + '\'' +
                ", errorContent='" + errorContent + '\'' +
                '}';
    }
}
