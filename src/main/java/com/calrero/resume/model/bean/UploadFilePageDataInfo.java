/*
 * Holds just a page title, given to the constructor or left null by the empty one.
 */
package com.calrero.resume.model.bean;

public class UploadFilePageDataInfo {

    public String page_title;

    public UploadFilePageDataInfo(String page_title) {
        this.page_title = page_title;
    }

    public UploadFilePageDataInfo() {

    }
}
