/*
 * Empty bodies for both the photo pick and the camera capture callbacks, so subclasses override
 * only the ones they need.
 */
package com.calrero.base.interfaces;

import com.bradazo.OnPhotoPickListener;

import java.util.List;

public abstract class PhotoPickListenerAdapter implements OnPhotoPickListener {

    @Override
    public void onPhotoPick(boolean isFromCamera, List<String> photoPathList) {

    }

    @Override
    public void onPhotoCapture(String photoPath) {

    }
}
