/*
 * Plain CompanyConnect holder for a resource id, message and action flag.
 */
package com.calrero.apply.model;

public class OtherConnectInfo implements CompanyConnect{
    public int resId;
    public String msg;
    public boolean showAction;
}
