/*
 * Style values for a label before and after selection, covering backgrounds and text colors. Each
 * is -1 until assigned, and getPositionLabelParams is where a bridge supplies them.
 */
package com.calrero.job.labels;

public class PositionLabelUIParams {

    /***************选中前UI**/

    public int labelBackground = -1;

    /**
     * 选择后背景
     */
    public int labelSelectBackground = -1;


    /**
     * 标签文字颜色
     */
    public int labelTextColor = -1;


    /**
     * 选中后颜色
     */
    public int labelSelectTextColor = -1;

    /********************************/



}
