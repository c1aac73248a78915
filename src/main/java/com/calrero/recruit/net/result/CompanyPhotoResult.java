/*
 * Company photo list with two counts, effectCnt and maxCnt. All three fields are private with
 * getters only, so outside code can read them but not change them.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyPhotoResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"effectCnt":3,"imgList":[{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":2,"imgShowType":0,"isUserUploadImg":false},{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":0,"imgShowType":0,"isUserUploadImg":false},{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":1,"imgShowType":0,"isUserUploadImg":false}],"maxCnt":5}
     */

    public Data data;

    /**
     * In the sample effectCnt is 3 and maxCnt is 5. imgList holds three entries whose effectType
     * values are 2, 0 and 1, so there effectCnt equals the list size.
     */
    public static class Data {
        /**
         * effectCnt : 3
         * imgList : [{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":2,"imgShowType":0,"isUserUploadImg":false},{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":0,"imgShowType":0,"isUserUploadImg":false},{"imgId":0,"imgName":"xx省xx市北路1800号院区1","imgAddr":"http://creater.easyicon.net/api/118545.png","effectType":1,"imgShowType":0,"isUserUploadImg":false}]
         * maxCnt : 5
         */

        private int effectCnt;
        private int maxCnt;
        private List<CompanyPhotoInfo> imgList;

        public int getEffectCnt() {
            return effectCnt;
        }

        public int getMaxCnt() {
            return maxCnt;
        }

        /**
         * Returns the stored list reference itself, not a copy.
         */
        public List<CompanyPhotoInfo> getImgList() {
            return imgList;
        }

    }
}
