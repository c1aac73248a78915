/*
 * Serializable span of highlighted text, given as a start offset and a length.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class OpenChatHighItemBean implements Serializable {
    //开始坐标
    public int start;
    //长度
    public int length;
}
