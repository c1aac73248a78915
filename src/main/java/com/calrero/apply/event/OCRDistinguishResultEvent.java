/*
 * Holds the string list passed to the constructor, kept as the same reference.
 */
package com.calrero.apply.event;

import java.util.List;

/**
 *  OCR 识别结果
 */

public class OCRDistinguishResultEvent {

    public List<String> content;

    public OCRDistinguishResultEvent(List<String> content){
        this.content = content;
    }
}
