/*
 * Plain data holder for a product's name, intr text and logo.
 */
package com.calrero.base.bean;

public class ProductBean {
    public String name;
    public String intr;
    public String logo;
}
