package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class InterviewFastResult extends BaseResult {


    public Data data;

    /**
     * Cursor paging: send nextCursor to fetch the following page, and stop once hasNext is false.
     */
    public static class Data {
        public boolean hasNext;                             // boolean	是否有下一页
        public long nextCursor;                             // long	下一页cursor
        public List<WaitDealCandidateVo> list;
    }

    public static class WaitDealCandidateVo implements Serializable {
        /**
         * A boxed Long, unlike the report's long canId, so it can be null and unboxing a null
         * throws.
         */
        public Long canId;                                  // long      HR收件箱候选人C端id
        public String resName;                              // string    候选人姓名
        public String ejobTitle;                            // string    推荐职位名称
        public String recommendTime;                        // string    推荐时间
        public String sex;                                  // string    性别
        /**
         * An int here, while the report result carries work years as the string resWorkYear.
         */
        public int workYear;                                     // int    工作年限
        public String school;                                // string    毕业院校
        public String special;                              // string    专业
        public String eduName;                              // string    教育等级
        public String area;                                 // string    居住地
        public String resTitle;                             // string    头衔
        public String resCompany;                           // string    公司名称
        public String photo;                                // string    头像
        public String status;                               // string    候选人状态
        public String statusLabel;                          // string    状态标签
        public String canName;                              // string    候选人姓名
        public String sexName;                              // string    性别名称
    }
}
