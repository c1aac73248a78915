package com.bradazo.event;

/** Told the path of a photo removed in the preview. */
public interface OnPhotoDeleteListener {

    void onPhotoDelete(String path);
}
