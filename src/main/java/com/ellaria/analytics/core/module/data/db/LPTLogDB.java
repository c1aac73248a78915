/*
 * Plain holder for one row of the tlog table: the row id, the log text kept in the data column and
 * the policy type it was saved under. Both spellings of the data accessors read and write the same
 * field.
 */
package com.ellaria.analytics.core.module.data.db;

/**
 * tlog日志记录表，  表结构：id|data|policy_type
 */

public class LPTLogDB {
    //主键id
    private int id;
    //日志数据
    private String cFieldData;
    //保存policy type
    private int policyType;

    public int getId() {
        return id;
    }

    public void setCFieldData(String cFieldData) {
        this.cFieldData = cFieldData;
    }

    public void setPolicyType(int type) {
        this.policyType = type;
    }

    public String getCFieldData() {
        return cFieldData;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getcFieldData() {
        return cFieldData;
    }

    public void setcFieldData(String cFieldData) {
        this.cFieldData = cFieldData;
    }

    public int getPolicyType() {
        return policyType;
    }
}
