/*
 * Pairs a share option's title with an integer image reference.
 */
package com.calrero.recruit.bean;

public class ShareModel {
    public String title;
    public int img;
}
