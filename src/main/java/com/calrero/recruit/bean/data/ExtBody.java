/*
 * Gson-serialized body of an Ext: the string bizType code plus two payload objects.
 */
package com.calrero.recruit.bean.data;

public class ExtBody{
    public String bizType;//最核心的type
    public BizData bizData;
    public BSData bsData;

}
