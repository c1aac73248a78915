/*
 * Carries the Uri a crop was written to, in a final field set once.
 */
package com.calrero.photocut.event;

import android.net.Uri;

public class CropSuccessEvent {

    public final Uri croppedUri;

    public CropSuccessEvent(Uri croppedUri) {
        this.croppedUri = croppedUri;
    }
}
