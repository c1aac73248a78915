/*
 * Holds the Uri of a taken photo, stored as given by the constructor.
 */
package com.calrero.recruit.event;

import android.net.Uri;

public class TakePhotoSuccessEvent {

    public Uri photoUri;

    public TakePhotoSuccessEvent(Uri photoUri) {
        this.photoUri = photoUri;
    }
}
