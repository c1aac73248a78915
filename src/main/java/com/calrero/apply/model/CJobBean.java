/*
 * Serializable job detail bean holding a job's fields as the server sends them: title,
 * requirements, welfare, salary, company, HR and headhunter data, and display flags. Most fields
 * are public and read directly, and a few private ones sit behind accessors. Helper methods turn
 * int codes into booleans: adTest 1 means the ad test, showApplyButtonType 0 shows the apply
 * button and 1 hides it. The nested EcompDto and HunterDto carry company and headhunter details
 * and are Serializable too, so they can be written along with the job.
 */
package com.calrero.apply.model;

import com.calrero.apply.model.bean.HrDto;
import com.calrero.apply.model.bean.OperationCardDto;
import com.calrero.apply.model.bean.PositionLensBean;
import com.calrero.apply.model.bean.PositionTagBean;
import com.calrero.apply.model.bean.TitleRichTag;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, each non-transient field's type must also be Serializable,
 * including HrDto, PositionLensBean, OperationCardDto and the other imported beans held here.
 */
public class CJobBean implements Serializable {

    /**
     * 是否参与广告测试
     */
    public int adTest;
    public String addressImg;// 地图图片路径
    public ApplyButtonTestDto applyButton; //按钮控制字段

    public String applyFeedbackPercent;// 查看反馈率
    public String coordinate;
    public String curUId;
    public String department;
    public EcompDto ecompDto;
    public boolean expired;
    public int feedbackTime; //查看反馈时间
    /**
     * A boxed Integer, so it can be null; check it before unboxing.
     */
    public Integer guideType;//1表示新导航 2表示老导航
    public String headId;// 头像id
    public int hotLevel;
    public HrDto hrDto;// HR信息
    public HunterDto hunterDto;// 猎头信息
    public int isApplied;//（是否已申请，1=已申请，0=未申请）
    public int isFavorite;//（是否已收藏，0=未收藏，1=已收藏）
    public int jfId;
    public String jobDuty;//  工作职责
    public long jobId;
    public String jobKind;//一级行业分类code
    public String jobMemo;// 职位猎图标签
    public String jobPublisherTag;
    public String jobQualify;// 职位要求，如五险一金
    public String[] jobRequires;// 职位要求
    public String[] jobTags;
    public String jobTitle;
    public List<PositionTagBean> labels;// 职位差异标签
    public String lensImgUrl;
    public String link;//后台自己拼接job相关属性-跳转h5，非必传
    public int matchDegree; //	匹配度
    public PositionLensBean matchText;	//key+value
    public String mobileUrl;
    public int index;
    /**
     * A boxed Boolean, so null stands for no value, and getNeedOnlineApply can return null;
     * unboxing it straight into a boolean would throw.
     */
    private Boolean needOnlineApply;
    public OperationCardDto operationCard;
    public PositionLensBean pkText;	//拼图key+value
    public String publishTime;
    public String recommendation;//null:没有区别；201901：今天新到；201902：热招中；201903：给你推荐；201904：超多HR已看
    public String refreshTime;
    public String replyHotLevel;
    public String reportObj;	//上报字段
    public String requireAge;	//年龄要求
    public String requireEduLevel;
    public String requireLanguage;	//语言要求
    public String requireMajor;
    public String requireSex;	//性别要求
    public String requireWorkYears;
    public String salaryName;
    public String salaryStructure;
    public String sfrom;
    public boolean hasStrongRelation;
    public List<TitleRichTag> titleRichTags;
    public boolean showLens;
    public int showApplyButtonType;// 是否显示投递按钮样式
    public boolean showTip;
    public String socialSecurity;
    public String subJobKind;//二级行业分类code

    public String subordinate;
    public String subwayStation;
    public boolean acceptStudentApply;//学生是否可以投递

    public String visitPercent; //查看浏览率
    public String warningMsg;
    public String welfareLiving;
    public String welfareTraffic;
    public String welfareVacation;
    public String workArea;
    public boolean imOnline;
    public String imOnlineTime;
    public boolean viewed;
    private String urlPc;
    private String urlH5;
    private List<String> welfareList;

    public CJobBean() {
    }

    /**
     * Returns true only for 1; 0, 2 or any other value gives false.
     */
    public boolean isAdTest() {
        return adTest == 1;
    }

    public Boolean getNeedOnlineApply() {
        return needOnlineApply;
    }

    public void setNeedOnlineApply(Boolean onlineApply) {
        needOnlineApply = onlineApply;
    }

    public String getUrlPc() {
        return urlPc;
    }

    public void setUrlPc(String urlPc) {
        this.urlPc = urlPc;
    }

    public String getUrlH5() {
        return urlH5;
    }

    public void setUrlH5(String urlH5) {
        this.urlH5 = urlH5;
    }

    public List<String> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<String> welfareList) {
        this.welfareList = welfareList;
    }

    @Override
    public String toString() {
        // Prints only a subset for logging: labels, tags, HR data, the private URL and welfare
        // fields, and most display flags are left out.
        return "CJobBean [jobId=" + jobId + ", jobKind=" + jobKind
                + ", setApplied=" + isApplied + ", isFavorite=" + isFavorite
                + ", jfId=" + jfId + ", jobTitle=" + jobTitle
                + ", salaryName=" + salaryName + ", workArea=" + workArea
                + ", department=" + department 
                + ", refreshTime=" + refreshTime
                + ", jobDuty=" + jobDuty + ", requireEduLevel="
                + requireEduLevel + ", requireSex=" + requireSex
                + ", requireLanguage=" + requireLanguage 
                + ", requireMajor=" + requireMajor + ", requireAge="
                + requireAge + ", requireWorkYears=" + requireWorkYears
                + ", salaryStructure=" + salaryStructure
                + ", welfareVacation=" + welfareVacation + ", socialSecurity="
                + socialSecurity + ", welfareLiving=" + welfareLiving
                + ", welfareTraffic=" + welfareTraffic + ", jobQualify="
                + jobQualify
                + ", ecompDto=" + ecompDto + ", hunterDto="
                + hunterDto + "]";
    }

    /** 是否显示投递按钮 */
    public boolean isShowApplyBtn() {
        // Only type 0 shows the button and isHideApplyBtn checks only 1. So a value such as 2
        // makes both methods return false, and the caller must handle that case itself.
        return showApplyButtonType == 0;
    }

    /** 是否默认隐藏投递按钮，客户端直接不显示此控件 */
    public boolean isHideApplyBtn() {
        return showApplyButtonType == 1;
    }

    public long getJobId() {
        return jobId;
    }


    public String getJobKind() {
        return jobKind;
    }

    /**
     * Company details nested in the job. It is static, so it can be created and serialized without
     * an enclosing CJobBean.
     */
    public static class EcompDto implements Serializable{
        public String compAddress;
        public String compDesc;
        public String compFields;
        public String compIndustry;
        public String compKind;
        public String compLogo;
        public String compName;
        public String compScale;
        public String compStage;
        public String ecUsereId;
        /**
         * ecompId is a long, but jobcnt is a string, so the zero rule in jobcnt's comment needs a
         * text compare or a parse.
         */
        public long ecompId;
        public String ecompShortName;
        public List<String> ecompTags;
        public String jobcnt;// jobcnt数量等于0时（热招职位数量），端上不显示职位数（只针对搜索页面）；
        public int relation;
        public int resumeViewRate;// 查看率
        public int resumeViewTakeTime;// 查看时间
        private List<String> welfareList;

        public List<String> getWelfareList() {
            return welfareList;
        }

        public void setWelfareList(List<String> welfareList) {
            this.welfareList = welfareList;
        }

        @Override
        public String toString() {
            // Prints only the user id, name, logo, scale and description.
            return "EcompDto [ecUsereId=" + ecUsereId
                    + ", compName=" + compName
                    + ", compLogo=" + compLogo + ", compScale=" + compScale
                    + ", compDesc=" + compDesc + "]";
        }

    }

    /**
     * Static, so it can be serialized on its own, like EcompDto.
     */
    public static class HunterDto implements Serializable{
        public String ecUserhId;
        public boolean honestHunter;//是否是诚信猎头
        public String hunterCompany;
        public String hunterName;
        public String hunterPortrait;
        public String hunterTitle;
        public String pendantFileId;
        public String slogan; //猎头签名

        @Override
        public String toString() {
            return "HunterDto [ecUserhId=" + ecUserhId
                    + ", hunterName=" + hunterName 
                    + "]";
        }

    }


    /**
     * Unlike the other two nested types, this one is a non-static inner class. Each instance holds
     * a reference to an enclosing CJobBean, so creating one needs a CJobBean instance, and
     * serializing it also writes that bean.
     */
    public class ApplyButtonTestDto implements Serializable{
        public String applyButtonNameTest;
        public String backgroundColor;
    }
}
