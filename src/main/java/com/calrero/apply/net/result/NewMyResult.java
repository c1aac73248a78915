/*
 * Holds four int counters, two boolean flags and two strings under data; unset ints read 0 and
 * unset flags read false.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NewMyResult extends BaseResult {

    public Data data;

    public static class Data {

        public int cvViewTotalCnt;  //候选人浏览简历次数
        public int creditScore;  //用户增值项信用额度
        public int totalApplyCnt;    //累计投递职位数
        public int diagnosisCount; //专家简历
        public boolean resumeNoPass;               //用于判断简历未通过
        public String intendDesc;
        public boolean privacyNew;
        public String secretOpenwho;  //隐私保护的当前的设置项
    }

}
