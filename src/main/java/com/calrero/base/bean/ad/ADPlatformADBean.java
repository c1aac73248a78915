package com.calrero.base.bean.ad;

import java.util.List;

public class ADPlatformADBean {

    public int id;
    /**
     * 可用状态
     */
    public boolean active;
    /**
     * 闭合状态
     */
    public boolean closed;
    /**
     * 样式
     * 1
     * ：轮播（大小 720x240：宽X高）
     * 2
     * ：两栏（大小 345x240：宽X高）
     * 3
     * ：一栏（大小 720x120：宽X高）
     */
    public int type;
    /**
     * Holds ADBaseBean entries. Nothing here ties the number of ads to type or to size.
     */
    public List<ADBaseBean> ads;
    public ADSizeBean size;
}
