/*
 * Callbacks from the preview: onChanged after each selection toggle and onComplete when the
 * complete button is tapped.
 */
package com.calrero.base.widget.album;

public interface IAlbumPreviewListener {
    void onChanged();

    void onComplete();
}
