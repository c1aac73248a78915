package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  : 检查是否要上传头像
 */

public class CheckShowUploadPhotoHintResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"userPhotoTips":false}
     */

    public Data data;

    /**
     * userPhotoTips true means the upload-photo hint should show.
     */
    public static class Data {
        /**
         * userPhotoTips : false
         */

        public boolean userPhotoTips;
    }
}
