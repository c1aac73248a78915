/*
 * Contract for uploading photos and avatars, with results reported through NetOperate callbacks.
 */
package com.calrero.apply.model;

import android.graphics.Bitmap;

import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IUploadPhotoModel {
    void uploadPhoto(final String[] url,final NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult> listener);
    /**
     * Same as the first overload but with an extra type string sent alongside the URL array.
     */
    void uploadPhoto(String[] url, String type, final NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult> listener);
    void uploadAvatar(String url, final NetOperate.SimpleRequestCallBack<BaseResult> listener);
    /**
     * Avatar upload accepting an in-memory Bitmap instead of a path string. Both avatar forms
     * report a plain BaseResult.
     */
    void uploadAvatar(Bitmap url, final NetOperate.SimpleRequestCallBack<BaseResult> listener);
}
