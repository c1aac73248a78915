/*
 * Carries the Throwable of a failed crop in a final field set once.
 */
package com.calrero.photocut.event;

public class CropFailEvent {

    public final Throwable error;

    public CropFailEvent(Throwable error) {
        this.error = error;
    }
}
