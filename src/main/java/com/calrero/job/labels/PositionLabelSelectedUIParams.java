/*
 * Style values for selected labels and their delete button; each field is -1 until a caller
 * assigns it.
 */
package com.calrero.job.labels;

public class PositionLabelSelectedUIParams {

    /**
     * 选择过的标签背景
     */
    public int labelSelectedBackground = -1;

    /**
     * 删除按钮背景
     */
    public int labelDeleteBackground = -1;

    /**
     * 选中标签文字颜色
     */
    public int labelSelectedTextColor = -1;


}
