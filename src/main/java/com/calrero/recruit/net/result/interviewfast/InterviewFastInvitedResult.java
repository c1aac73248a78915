package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * Response of the fast-interview invitation call; all payload fields sit under data.
 */
public class InterviewFastInvitedResult extends BaseResult {

    public Data data;

    public static class Data {
        public String canName;                      //	string	候选人姓名
        public String hrName;                       //	string	对方姓名
        public String hrAddress;                    //	string	对方职位描述
        public String hrPhone;                      //	string	对方手机号
        public String hrEmail;                      //	string	对方邮箱地址
        public String hrRoute;                      //	string	乘车路线
        public String eJobTitle;                    //	string	职位名称
        /**
         * Salary bounds arrive as strings, so parse them before comparing.
         */
        public String eJobSalaryLow;                //	string	职位薪资下限
        public String eJobSalaryHigh;               //  string	职位薪资上限
        public String salaryDesc;                   //	string	薪资范围
        public String[] inviteTimeList;             //	string[]	意向沟通时间
        public PaymentInfoVo paymentInfoVo;         //	PaymentInfoVo	收费信息
        /**
         * A primitive boolean, so it reads false when never set.
         */
        public boolean canStartInterview;           //	boolean	是否可以开始面试
        public int hunterType;                      // 	int	猎头类型
        public String discussSalary;                //	string	面议信息
    }

    /**
     * Serializable, unlike Data, so payment info can be passed on its own where Serializable is
     * required.
     */
    public static class PaymentInfoVo implements Serializable {
        public String resourceType;                 //	string	资源类型
        public String resourceTypeName;             //	string	资源类型名称
        /**
         * hasPayment is text, not a boolean, so compare its string value.
         */
        public String hasPayment;                   //	string	是否已收费
        public String costCnt;                      //	string	收费点数
        public String unitName;                     //	string	货币单位名称
    }

}
