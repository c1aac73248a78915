package com.calrero.widget.camera;

/** Posted on the EventBus when a crop screen acts; the camera screen closes on it. */
public class CropEvent {

    public final String action;

    public CropEvent(String action) {
        this.action = action;
    }
}
