/*
 * Connection summary for one type, with total and unread counts; toString prints type, name and
 * total but not unReadCnt.
 */
package com.calrero.apply.model;

public class ConnectionIndexDetailDto{
    public String type;
    public String typeName;
    public int typeCount;
    public int unReadCnt;
    @Override
    public String toString() {
        return "ConnectionIndexDetailDto [type=" + type + ", typeName=" + typeName + ", typeCount="
                + typeCount + "]";
    }


}
