package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewDetailResult extends BaseResult {

    public Data data;

    public static class Data {
        public InterviewForm detailForm;
        public ViewCtrlForm viewCtrlForm;
    }

    public static class InterviewForm {
        public int interviewType;  // 0:电话和视频   1：视频
        public long interviewId;
        public long jobId;
        public String jobName;
        public String usercName;
        public String compName;
        public String curJobPosition;
        public String usercId;
        public String comment;  // 备注
        public String portrait;
        public String interviewTime;  // 面试时间
        public String jobSalaryDesc;   // 期望薪资
        public String resumeViewScene;  // 简历查看场景
        public String address;  // 公司地址
        public String jobKind;   // 行业
        /**
         * status is a String here, unlike the int codes in ViewCtrlForm.
         */
        public String status;
        public String statusName;
        public String cancelReason;  // 取消原因
        public String noticText;  // 提醒
        public String oppositeImId;  // 他方imId
        public String channel;  // 视频聊天channel
        public String phoneShow;  // vip
        /**
         * Held as text, not a boolean.
         */
        public String jobInPublish;  // Y发布
        public String phone;  // 手机号码
    }

    /**
     * Int flags where 0 hides; phoneBtn uses its own codes instead.
     */
    public static class ViewCtrlForm {
        public int showRecreateBtn;  // 1：重新发送    0：隐藏
        public int showEditBtn;  // 1：编辑    0：隐藏
        public int showCancelBtn;  // 1：取消面试    0：隐藏
        public int showVideoChatBtn;  // 1：加入直播    0：隐藏
        public int phoneBtn;  // 求职者电话  1：显示     4：VIPicon显示     8:VIPicon隐藏
        /**
         * Null and empty mean different things here, so test for null before testing for empty.
         */
        public String phoneBtnNotic;  // String 文案  ：显示     null：隐藏     空字符串：黄钻入口
    }
}
