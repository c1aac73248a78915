/*
 * Receives a list of pictures together with an IRationale callback to resume through.
 */
package com.calrero.base.widget.album;

import java.util.List;

public interface IRationaleListener {
    void onRationale(List<Picture> permissions, IRationale callback);
}
