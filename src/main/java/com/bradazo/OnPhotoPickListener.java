package com.bradazo;

import java.util.List;

/** Results of the photo picker: the chosen photos' paths, or the path of a photo just taken. */
public interface OnPhotoPickListener {

    void onPhotoPick(boolean original, List<String> photos);

    void onPhotoCapture(String path);
}
