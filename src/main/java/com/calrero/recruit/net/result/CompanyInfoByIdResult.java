package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyInfoByIdResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"stage":"7005","compDesc":"","stageName":"B轮","dq":"160","scaleName":"20-99人","kindName":"民营公司","industry":"300","dqName":"广州","scale":"2030","kind":"5090","industryName":"互联网/电子商务"}
     */

    public Data data;

    /**
     * Each code comes as a string with its display name beside it, e.g. dq "160" with dqName 广州.
     * compDesc may be an empty string.
     */
    public static class Data {
        /**
         * stage : 7005
         * compDesc :
         * stageName : B轮
         * dq : 160
         * scaleName : 20-99人
         * kindName : 民营公司
         * industry : 300
         * dqName : 广州
         * scale : 2030
         * kind : 5090
         * industryName : 互联网/电子商务
         */

        public String stage;
        public String compDesc;
        public String stageName;
        public String dq;
        public String scaleName;
        public String kindName;
        public String industry;
        public String dqName;
        public String scale;
        public String kind;
        public String industryName;
    }
}
