/*
 * Lists the business areas around a location, each with a code, a name, a selection flag and
 * nearby subway codes, plus one static map image string.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class AroundResult extends BaseResult {


    /**
     * data : {"aroundVoList":[{"businessCode":"street","businessName":"金融街","isSelected":true,"subwayCodeList":["subway","subway","subway"]},{"businessCode":"forbidden","businessName":"花店","isSelected":false,"subwayCodeList":["南苑"]},{"businessCode":"s","subwayCodeList":[],"businessName":"那自动","isSelected":false}]}
     */

    public Data data;

    /**
     * The third entry in the sample has an empty subwayCodeList, so that list can be present but
     * hold no codes.
     */
    public static class Data {
        /**
         * businessCode : street
         * businessName : 金融街
         * isSelected : true
         * subwayCodeList : ["subway","subway","subway"]
         */

        public List<AroundVo> aroundVoList;
        /**
         * 百度地图静态图片
         */
        public String mpImage;
    }

    /**
     * isSelected is a primitive boolean, so it reads false until assigned; in the sample only the
     * first entry is true.
     */
    public static class AroundVo {
        /**
         * 商圈编码
         */
        public String businessCode;
        /**
         * 商圈名
         */
        public String businessName;
        /**
         * 商圈是否选中
         */
        public boolean isSelected;
        /**
         * 商圈周围地铁编码列表
         */
        public List<String> subwayCodeList;
    }
}
