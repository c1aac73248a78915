/*
 * Called with the Uri of an image deleted from a preview.
 */
package com.calrero.recruit.inter;

import android.net.Uri;

public interface ImagePreviewDeleteListener {
    void onDelete(Uri uri);
}
