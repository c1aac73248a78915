/*
 * Carries the saveUrl string passed to its only constructor.
 */
package com.calrero.base.event;

public class CropImageEvent {
    private String saveUrl;

    public CropImageEvent(String saveUrl) {
        this.saveUrl = saveUrl;
    }
}
