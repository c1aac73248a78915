/*
 * Single-method callback that is passed a content string and an encodeNum int.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

public interface ILPIMMessageCheckEncodeNum {
    void checkNum(String content,int encodeNum);
}
