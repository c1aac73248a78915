/*
 * Label data: the label name, the user's icon, the like count and whether it is liked.
 */
package com.calrero.base.bean;

/**
 * 标签数据
 */
public class CareerMarkBean extends BaseBean {

    public String labelName;
    public String userIcon;
    public int likeCount;
    public boolean liked;
}
