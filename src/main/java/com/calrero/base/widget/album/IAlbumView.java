/*
 * Receives the presenter's live album map after each non-null load result.
 */
package com.calrero.base.widget.album;

import java.util.HashMap;

public interface IAlbumView {
    void loadComplete(HashMap<String, Directory> directories);
}
