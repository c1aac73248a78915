/*
 * Single-method callback that receives the Uri identifying the deleted image.
 */
package com.calrero.base.interfaces;

import android.net.Uri;

/**
 * 预览时，删除图片后回调
 */
public interface ImagePreviewDeleteListener {

    void onDelete(Uri uri);

}
