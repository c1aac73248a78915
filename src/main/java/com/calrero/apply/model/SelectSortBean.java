/*
 * Pairs a display name with a numeric sort code.
 */
package com.calrero.apply.model;

/**
 * 排序数据
 */
public class SelectSortBean {

    public String sortName;
    public int sortCode;

    public SelectSortBean(String sortName, int sortCode) {
        this.sortName = sortName;
        this.sortCode = sortCode;
    }

    public SelectSortBean() {
    }

    /**
     * Returns a new bean each call, with name "智能排序" and code 0, matching the first option of both
     * lists in SelectSortModelImpl.
     */
    public static SelectSortBean getDefaultSortBean() {
        return new SelectSortBean("智能排序", 0);
    }
}
