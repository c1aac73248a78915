/*
 * Plain data holder for an executive's photo, name, role and intr.
 */
package com.calrero.base.bean;

/**
 * 高管
 */
public class SeniorExecutive {
    public String photo;
    public String name;
    public String role;
    public String intr;
}
