/*
 * Uploads the local paths of the picked images in one request and reports the result on the event
 * bus as a P2pUpdateImgEvent tagged with the caller's index. Each outcome posts one event: success
 * carries the first returned object id, and failure carries an empty string.
 */
package com.calrero.apply.net;

import android.app.Activity;

import com.calrero.apply.event.P2pUpdateImgEvent;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.apply.model.UploadPhotoModelImpl;
import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.List;

/**
 * Uploads the photos a web page asked for and tells the page the uploaded id of its image slot
 * (index) through a P2pUpdateImgEvent. The place and id fields belong to the page's form and are
 * not sent with the file.
 */
public class FinanceUploadImageUtils2 {

    private final List<ReleaseImageItem> items;
    private final Activity activity;
    private final String index;

    public FinanceUploadImageUtils2(List<ReleaseImageItem> items, Activity activity, String index,
                                    String latitude, String longitude, String calreroId) {
        this.items = items;
        this.activity = activity;
        this.index = index;
    }

    public void execute() {
        // A null list is treated as empty, which gives a zero-length array.
        String[] paths = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = items.get(i).getPath();
        }
        // With nothing to upload, a failure event is posted at once and no request is made.
        if (paths.length == 0) {
            post(false, "");
            return;
        }
        // All the paths go in a single request to the gateway upload endpoint.
        new UploadPhotoModelImpl(activity).uploadPhoto(paths, BaseUrlConstants.GATE_WAY_UPLOAD_BY_PART,
                new NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult>() {
                    @Override
                    public void onResponse(UploadPhotoPublicListResult result) {
                        if (result != null && result.data != null && result.data.objectIds != null
                                && !result.data.objectIds.isEmpty()) {
                            // Only the first object id is reported, so the event carries one id
                            // even when several images were sent.
                            post(true, result.data.objectIds.get(0));
                        } else {
                            post(false, "");
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        post(false, "");
                    }
                });
    }

    private void post(boolean success, String imgUrl) {
        P2pUpdateImgEvent event = new P2pUpdateImgEvent();
        event.isSuccess = success;
        event.imgUrl = imgUrl;
        // The index ties the event to the slot that asked, so its listener can tell answers apart.
        event.index = index;
        EventBus.getDefault().post(event);
    }
}
