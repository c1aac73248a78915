/*
 * Pairs a text value with a page title; the empty constructor leaves both null.
 */
package com.calrero.resume.model.bean;

public class UploadFileDataInfo {

    public String text;

    public String page_title;

    public UploadFileDataInfo(String text, String page_title) {
        this.text = text;
        this.page_title = page_title;
    }

    public UploadFileDataInfo() {

    }

}
