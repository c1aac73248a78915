/*
 * Collects the paths of a list of image items and hands them to UploadHelper.uploadPublic with the
 * application context; the outcome is only written to the log, so callers get no result back.
 */
package com.calrero.recruit.util;

import android.util.Log;

import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.recruit.RecruitApplication;

import java.util.List;

/**
 * 上传网页里拍的照片(公开文件). 拍照的位置不随文件上传.
 */
public class FinanceUploadImageUtils2 {

    private static final String TAG = "FinanceUploadImage";

    private final List<ReleaseImageItem> items;

    public FinanceUploadImageUtils2(List<ReleaseImageItem> items, String latitude, String longitude) {
        this.items = items;
    }

    public void execute() {
        // A null or empty list starts no upload.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The path array keeps the items' order, one entry per item.
        String[] paths = new String[items.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = items.get(i).getPath();
        }
        UploadHelper.uploadPublic(RecruitApplication.getContext(), paths, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] pUrls) {
                // Logs how many URLs came back, counting a null array as 0.
                Log.d(TAG, "uploaded " + (pUrls == null ? 0 : pUrls.length));
            }

            @Override
            public void onFail(boolean pCanceled) {
                Log.d(TAG, "upload failed, canceled=" + pCanceled);
            }
        });
    }
}
