/*
 * Uploads photos given as Base64 strings plus a size string, and reports the UploadPhotoResult
 * through a request callback.
 */
package com.calrero.recruit.inter;

import com.calrero.recruit.net.result.UploadPhotoResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IUploadPhotoModel {
    void uploadPhoto(String[] base64Data, String size, final NetOperate.SimpleRequestCallBack<UploadPhotoResult> callBack);
}
