/*
 * Response with a list of company photos that outside code reads only through getDatas, because
 * datas is private and has no setter.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyAddPhotoResult extends BaseResult {

    /**
     * 获取成功的实体类
     */
    public Data data;

    public static class Data {
        public List<CompanyPhotoInfo> getDatas() {
            return datas;
        }

        private List<CompanyPhotoInfo> datas;

    }

}
