/*
 * Holds a label's position, text, and selected and expanded flags.
 */
package com.calrero.job.labels.flow;

/*******************************************
 * 类说明：流式布局标签信息
 ******************************************/
public class LabelTagInfo {

    public int position;
    public String text;
    //是否选中
    public boolean isSelect;
    //是否展开
    public boolean isExpand;

}
