/*
 * Declares only the nested JobAdForm, which holds an ad's id, image path and jump URL; the outer
 * result has no data field.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SelfPlatformADResult extends BaseResult {

    public static class JobAdForm {
        /*** 广告id*/
        public long adId;
        /*** 广告图片*/
        public String imgPath;
        /*** 图片跳转路径*/
        public String forwardUrl;
    }
}
