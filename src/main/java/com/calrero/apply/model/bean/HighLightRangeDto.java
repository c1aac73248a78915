/*
 * Start and end positions of one highlighted text range.
 */
package com.calrero.apply.model.bean;

public class HighLightRangeDto {
    // 高亮起始位置
    public int highLightStart;
    // 高亮结束位置
    public int highLightEnd;
}
