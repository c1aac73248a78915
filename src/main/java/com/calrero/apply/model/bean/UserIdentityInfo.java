/*
 * Holds a user's name and ID number as plain public fields.
 */
package com.calrero.apply.model.bean;

public class UserIdentityInfo {
    public String name;
    public String idNo;
}
