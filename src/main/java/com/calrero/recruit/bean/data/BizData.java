/*
 * Holds the text content of an ext body; EmotionImageExt stores its reference string here.
 */
package com.calrero.recruit.bean.data;

public class BizData {
    public String content;

    public BizData(String content) {
        this.content = content;
    }
}
