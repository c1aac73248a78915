package com.ellaria.analytics.db;

/**
 * One row of the autoTlog table: _id and the record text.
 */
public class LPTLogDB {

    private int id;
    private String fieldData;

    public LPTLogDB() {
    }

    public LPTLogDB(String fieldData) {
        this.fieldData = fieldData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFieldData() {
        return fieldData;
    }

    public void setFieldData(String fieldData) {
        this.fieldData = fieldData;
    }
}
