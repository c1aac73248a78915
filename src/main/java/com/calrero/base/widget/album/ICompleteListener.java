/*
 * Callback that takes a list of Picture results in one onComplete call.
 */
package com.calrero.base.widget.album;

import java.util.List;

public interface ICompleteListener {
    void onComplete(List<Picture> result);
}
