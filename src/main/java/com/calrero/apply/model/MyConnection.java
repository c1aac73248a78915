/*
 * One page of the user's connections: the total count, a next-page flag and the page's
 * MyConnectionDetail entries, exposed through plain getters and setters.
 */
package com.calrero.apply.model;

import java.util.ArrayList;

public class MyConnection {

    private int total;
    private int isHaveNext;// 判断是否还有下一页的标志 int类型的 1，代表有下一页 0或者没有这个参数，代表没有下一页
    private ArrayList<MyConnectionDetail> datas;

    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public int getIsHaveNext() {
        return isHaveNext;
    }
    public void setIsHaveNext(int isHaveNext) {
        this.isHaveNext = isHaveNext;
    }
    /**
     * Returns the stored list itself, which is null until setDatas is called.
     */
    public ArrayList<MyConnectionDetail> getDatas() {
        return datas;
    }
    public void setDatas(ArrayList<MyConnectionDetail> datas) {
        this.datas = datas;
    }

}
