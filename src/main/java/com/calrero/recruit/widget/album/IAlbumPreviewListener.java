/*
 * Callbacks from the preview: a selection toggled, or complete tapped.
 */
package com.calrero.recruit.widget.album;

public interface IAlbumPreviewListener {
    void onChanged();
    void onComplete();
}
