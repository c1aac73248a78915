/*
 * Plain holder pairing one stored log payload string with its integer row id for database reads
 * and writes.
 */
package com.calrero.aegislog.base;

/**
 * 用于操作数据库时候的封装数据
 * <p>
 */
public class LPAegisLogDBData {

    private String data;
    /**
     * Held as an int, so row ids above Integer.MAX_VALUE do not fit.
     */
    private int rowId;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }
}
