/*
 * Settings for a product-use guide: a link code, a dialog flag and a content image string. Both
 * codes are declared as Strings, with useShowDialog "0" in the sample.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 业务员产品使用引导
 */

public class BusinessProductGuideResult extends BaseResult {

    /**
     * data : {"link":"https://www.baidu.com","useShowDialog":"0","contentImg":"https://www.baidu.com"}
     */

    public Data data;

    public class Data {
        //最后一页图片跳转路线：1：直接下款todo-h5,2：下款todo-h5带承诺函todo-h5,3：其余都直接关闭
        public String link;
        //是否需要弹窗：0：不需要弹窗，1：需要弹窗
        public String useShowDialog;
        public String contentImg;
    }
}
