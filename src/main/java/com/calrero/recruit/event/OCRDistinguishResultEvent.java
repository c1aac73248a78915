/*
 * Holds the list given at construction by reference; the field is public, so receivers can replace
 * it.
 */
package com.calrero.recruit.event;

import java.util.List;

/**
 * des : ocr识别结果通知
 */
public class OCRDistinguishResultEvent {

    /**
     * 需要填入的内容
     */
    public List<String> content;

    public OCRDistinguishResultEvent (List<String> content){
        this.content = content;
    }

}
