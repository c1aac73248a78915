package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class InterviewFastReportResult extends BaseResult {

    public Data data;

    /**
     * Full recommendation report for one candidate. Some ids are plain longs (canId, godEjobId)
     * and others are encoded strings (hunterIdEncode, resId), so keep each in its own form.
     */
    public static class Data {
        public long canId;                                      // long	候选人id
        public String hunterIdEncode;                           // string	猎头id
        public long godEjobId;                                  //	long	猎头ejobId
        public String resId;                                    //	string	候选人简历id（加密）
        public String resName;                                  //	string	候选人姓名
        public String curJob;                                   //string 候选人头衔
        public String curCompany;                               //	string	候选人当前公司
        public String recommendTime;                            //	string	推荐时间
        public String sex;                                      //	string	性别
        public String photo;                                    //	string	头像
        public String school;                                   // string	毕业院校
        public String resEduName;                               //	string	候选人最高学历
        public String special;                                  // string	专业
        public String resDqName;                                // string	候选人现居住地
        public String resWorkYear;                              //	string	工作年限
        public String eJobName;                                 // string	猎聘职位id（加密）
        public String eJobDqName;                               // string	职位城市
        public String eJobSalary;                               // string	职位薪资
        public String eJobTitle;                                // string	职位头衔
        public String hunterName;                               // string	猎头姓名
        public String hunterPhone;                              // string	猎头电话
        /**
         * A primitive int, so a missing value reads as 0.
         */
        public int hunterType;                                  // int	猎头类型
        /**
         * Both lists keep the order the server sent and may be null, so check before iterating.
         */
        public List<RecommendReportItem> reportItems;           // RecommendReportItem[]	推荐报告部分
        public String status;                                   // string	候选人状态
        public List<Button4BVo> buttonList;                     // Button4BVo[]	C端操作按钮
        public boolean canShare;                                // boolean	是否可分享
    }

    /**
     * One name and content pair of the report. It is Serializable so it can be passed without the
     * whole Data.
     */
    public static class RecommendReportItem implements Serializable {
        public String itemName;			        // string	项目名称
        public String itemContent;		        //string	项目内容
    }

    /**
     * buttonCode is the value to branch on. canOperate tells whether the action may run, and is
     * false when not set.
     */
    public static class Button4BVo implements Serializable {
        public int buttonCode;			        // int	按钮code
        public String buttonName;		        //string	按钮名称
        public String buttonTips;		        //string	按钮提示
        public boolean canOperate;		        //boolean	是否可操作
    }
}
