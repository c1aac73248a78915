/*
 * Receives the bucket-keyed directory map once album loading finishes.
 */
package com.calrero.recruit.widget.album;

import java.util.HashMap;

public interface IAlbumView {
    void loadComplete(HashMap<String, Directory> directories);
}
