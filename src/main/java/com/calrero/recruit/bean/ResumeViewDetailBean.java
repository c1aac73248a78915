package com.calrero.recruit.bean;

import android.view.View;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class ResumeViewDetailBean extends BaseResult {

    public static class ToChatInfo {

        //首次沟通的额的语句
        public String message;
    }

    /**
     * Values 0 to 4 match the codes listed for ResumeViewCtrlForm.phoneBtn.
     */
    public interface PhoneButtonStatus {
        //隐藏手机通讯图标
        int NOT_SHOWN = 0;
        //有更多手机通讯方式
        int CAN_PHONE_CALL = 1;
        //仅手机通讯方式
        int CANNOT_PHONE_CALL = 2;
        //仅有线上手机通讯方式
        int CAN_CLOUD_CALL = 3;
        //需要重新获取手机联系方式
        int NEED_FETCH_CALL = 4;
    }

    public interface IActionAsk {
        public void toAsk(View v, String toChatMsg);
    }

    /**
     * Source retention: the annotation only marks int fields for source checks and is dropped at
     * compile time. Values run 0 to 2.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface RiskChatLocation {
        int INVALID = 0;
        int TOP = 1;
        int BOTTOM = 2;
    }

    public static class RiskChatGuideDto {
        //引导语附加日志参数
        public Map<String, String> tLogData;
        // 进入风险沟通统一对接码
        public String tagCode;
        //展示文案
        public String textShow;
        //按钮文案
        public String btnText;
        //沟通相关信息
        public String imMsg;
        /**
         * 指定 引导语显示位置
         *
         * @see RiskChatLocation
         */
        @RiskChatLocation
        public int location;

        //点击动作回调
        private IActionAsk toAsk;

        public void settLogData(Map<String, String> ext) {
            this.tLogData = ext;
        }

        public void setAskAction(IActionAsk ask) {
            this.toAsk = ask;
        }

        /**
         * Does nothing until setAskAction has stored a callback. A null imMsg is passed on as "",
         * never null.
         */
        public void toAsk(View view) {
            if (null != toAsk) {
                String msg = imMsg;
                if (null == msg) {
                    msg = "";
                }
                toAsk.toAsk(view, msg);
            }
        }

    }

    public static class ProjectExpForm {
        //项目时间
        public String timeDesc;
        //项目时长描述
        public String projectTimeLong;
        //项目名称
        public String projectName;
        //项目职位
        public String jobPosition;
        //项目描述
        public String descr;
        //项目中担任的职责
        public String duty;
        //项目成果
        public String achievement;
    }

    /**
     * tagList and riskChatGuide may be null. Nothing in this class fills them.
     */
    public static class EduExpForm {

        //教育时间
        public String timeDesc;
        //学校名称
        public String schoolName;
        //学校logo
        public String logo;
        //教育经历的学校所学专业名称
        public String major;
        //当前教育背景的学历描述
        public String levelName;
        //标签列表
        public List<String> tagList;
        //当前教育背景的风险指引
        public RiskChatGuideDto riskChatGuide;

    }

    public static class WorkExpForm {
        //公司名称
        public String compName;
        //时间区间
        public String workTimeDesc;
        //工作时长
        public String workTimeLongDesc;
        //公司职位
        public String jobPosition;
        //工作职责
        public String duty;
        //风险对话
        public RiskChatGuideDto riskChatGuide;
    }

    public static class UsercWantForm {
        public List<String> labels;
        // 求职意向区域
        public String wantAreaName;
        // 期望行业
        public String wantIndustryDesc;
        // 期望职位
        public String wantJobPosition;
        // 期望薪资
        public String wantSalaryDesc;
    }

    public static class FreeBuyForm {
        // 标题
        public String title;
        // 内容
        public String content;
        // 按钮文案
        public String buttonValue;
    }

    /**
     * Most flags use 1 for shown and 2 for hidden, so the int default 0 matches neither.
     * validDownloadNum starts at -1, so a count never assigned differs from 0 remaining.
     */
    public static class ResumeViewCtrlForm {
        // 沟通按钮是否显示 1显示 2不显示
        public int chat;
        // 反馈按钮是否显示 1显示 2不显示
        public int favorite;
        // 简历下载按钮 1可下载 2不可下载
        public int optBtn;
        // 背调按钮 1显示 2不显示
        public int beidiaoBtn;
        // 管理评价按钮 1显示 2不显示
        public int commentBtn;
        // 评估分析按钮 1显示 2不显示
        public int assessmentBtn;
        // 分享按钮 1显示 2不显示
        public int share;
        //举报简历按钮 1显示 2不显示
        public int report;
        // 联系方式展示状态 1可见 2不可见
        public int contectShowStatus;
        // 角色权限 1招聘专员 2招聘主管 3猎头顾问 4猎头主管
        public int userRoleCode;
        // 是否显示查看下一个简历
        public boolean showNextOpt;
        // 用户剩余可下载简历数。
        public int validDownloadNum = -1;
        // 是否显示类似简历
        public int showSimilarRes;

        public boolean showColleagueGuide;// 是否显示同事查看提示

        public FreeBuyForm freeBuyActivity;// 简历购买营销按钮

        public int leftResourceCnt;// 剩余的通讯资源数量

        public String phoneBtnNotic;// 手机按钮下方的文字提示

        public String phoneBtnInfo;// 手机按钮下方的文字提示

        public boolean unreadResComment; // 未读简历评论状态 true:有未读；false:无未读


        //直聘置换营销
        public boolean showFreeBuy4Activity;
        /**
         * 0  隐藏手机通信图标
         * 1  有更多手机通信的按钮
         * 2  仅该方式
         * 3  仅线上通信
         * 4 需要重新获取手机联系方式
         */
        public int phoneBtn;

        /**
         * Text only. Which button appears is decided by phoneBtn, not by this field.
         */
        public String phoneBtnDesc;

        public boolean showExpiredResTips;// 是否展示简历已过期的入口
    }

    /**
     * workExpDesc and projectExpDesc are plain text kept beside the structured workExpList and
     * projectExpList. ResumeExperienceWrapper reads both forms.
     */
    public static class ResumeForm {
        // 简历类型
        public int resType;
        // 简历名字
        public String userName;
        // 用户性别
        public int sexCode;
        // 电话
        public String phone;
        // 邮件
        public String mail;
        // 年龄描述
        public String ageDesc;
        // 公司名称
        public String compName;
        // 所在地区
        public String dqName;
        // 在线描述
        public String onlineDesc;
        // 求职状态描述
        public String seekJobStatusDesc;
        // 工作年限描述
        public String workYearDesc;
        // 求职学历描述
        public String eduLevelDesc;
        // 头像
        public String portrait;

        public String jobPosition;

        public String salaryDesc;
        //自定义的标签列表
        public List<String> usercTagList;
        //用户意向
        public List<UsercWantForm> usercWantList;
        //语言技能描述
        public List<String> languageSkillList;
        //亮点列表
        public List<String> brightList;
        // 自我评价
        public String selfEvaluation;
        // 工作经历描述（原）
        public String workExpDesc;
        //工作经历
        public List<WorkExpForm> workExpList;
        //项目经历描述（原）
        public String projectExpDesc;
        //项目经历
        public List<ProjectExpForm> projectExpList;
        //教育经历
        public List<EduExpForm> eduExpList;
        //电话联系提示
        public String phoneShow;
        //附加信息
        public String additionalInfo;

        // 引擎id
        public String resId;

        // 快照id
        public String snapResId;

        public String usercId;// 中继id

        public String nameStatusNotic;// 姓名副标题
    }

    /**
     * status uses 1, 2 and 3, so the int default 0 is none of the listed states.
     */
    public static class AttachmentResumeDto {
        //简历下载链接
        public String downloadUrl;
        //简历预览链接
        public String previewUrl;
        //简历名称
        public String name;
        //简历大小
        public String size;
        // 附件简历状态 1有附件且可用 2无附件简历 3有附件但是不可用
        public int status;
        //简历类型
        public String type;
    }

    /**
     * 聚合简历的作品集
     */
    public static class Portfolio {
        //作品集链接
        public String portfolioUrl;
        //作品集图片
        public List<String> pictures;
        //作品集文件
        public PortfolioAttachmentDto attachment;
        // 作品集状态 1有作品集，2无作品集，3有作品集但不可用
        public int status;
    }

    public static class PortfolioAttachmentDto {
        //作品集下载路径
        public String downloadUrl;
        //作品集预览路径
        public String previewUrl;
        //作品集名称
        public String name;
        //作品集大小
        public String size;
        //作品集类型
        public String type;
    }

    // 简历查看控制项
    public ResumeViewCtrlForm viewCtrl;
    // 简历详情主体对象
    public ResumeForm resume;

    // 简历附件属性
    public AttachmentResumeDto attachmentResume;
    // 简历作品集附件信息
    public Portfolio portfolio;

}
