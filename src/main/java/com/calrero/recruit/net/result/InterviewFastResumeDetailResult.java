/*
 * Holds the quick resume detail response. data wraps a ResumeFastShow, whose *Show strings are
 * values ready for display, and alongside them a ResumeFast with the structured resume. ResumeFast
 * nests lists of work, education, project and language entries, a SysResume header record and
 * tags. All classes here are public-field holders with no behaviour of their own, so a caller
 * reads the nested objects directly and must handle any level being null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InterviewFastResumeDetailResult extends BaseResult {

    /**
     * Only payload object; like every object field in this file it stays null unless something
     * assigns it, so callers check it before going deeper.
     */
    public Data data;

    /**
     * Outer payload: the display form plus two values about the candidate view; canShare reads
     * false when never set, as a primitive boolean.
     */
    public static class Data {
        public ResumeFastShow resumeShowForm;
        public boolean canShare;
        public String canStatus;
    }

    /**
     * Display layer: the *Show strings are kept separate from the raw values in resumeForm, so the
     * same item, such as salary, can appear both here and in SysResume.
     */
    public static class ResumeFastShow {
        public String resPhotoShow;
        public String resBigPhotoShow;
        public String resNameShow;
        public String resMobileShow;
        public String resNowSalaryShow;
        public String resWantSalaryShow;
        public String resEmailShow;
        public String resAgeShow;
        public String resWorkYearsShow;
        public String resLanguageNameShow;

        public ResumeFast resumeForm;
        public String school;
        public String special;
        public boolean hasMiddleOrHightResult;
        /**
         * An int here, while SysResume keeps res_sex as a String, so the two cannot be compared
         * without a conversion.
         */
        public int sex;
        public String canName;
    }

    /**
     * Structured resume content; the three *_context strings at the end sit beside the lists of
     * the same sections with no link in code between them.
     */
    public static class ResumeFast {
        public long res_id;
        public long otherResId;
        public String res_addition;
        public String res_selfassess;
        public List<WorkExp> workExpFormList;
        public List<EduExp> eduExpFormList;
        public List<LanguageNew> languageNewForms;

        /**
         * Counts are primitive ints, so a missing value reads as 0, not null.
         */
        public int download_count;//微信简历下载次数
        public List<ProjectExp> projectExpFormList;

        public SysResume sysResumeForm;
        /**
         * Typed as SysResumeIndex, which declares no fields, so this object holds no values of its
         * own.
         */
        public SysResumeIndex sysResumeForm4Index;
        public List<ResTag> resTags;

        public int completeDegree;

        public String res_worexp_context;
        public String res_eduexp_context;
        public String res_projectexp_context;


        public String createtime;

        //刷新时间
        public String refresh_time;

    }

    /**
     * One project entry; dates come as rpd_start and rpd_end, again split into year and month
     * strings, and once more as projectTimeDesc, and nothing here keeps these in step.
     */
    public static class ProjectExp {
        public long rpd_id;
        public long res_id;
        public String rpd_name;
        public String rpd_title;
        public String rpd_desc;
        public String rpd_achievement;
        public String rpd_duty;

        public String rpd_compname;

        public String rpd_start;
        public String rpd_end;
        public String start_year;
        public String start_month;
        public String end_year;
        public String end_month;

        public String projectTimeDesc;
    }

    public static class LanguageNew {
        public String language_type_code;
        public String language_type_name;
        public String languageAbilityDesc;
        public String other_type_content;
    }

    /**
     * Pairs a tag code with an int count.
     */
    public static class ResTag {
        public int cnt;
        public String res_tag_code;
    }

    /**
     * Empty holder used only as the type of sysResumeForm4Index.
     */
    public static class SysResumeIndex {
    }

    /**
     * Resume header record; most coded values come in pairs of a raw field and a *_name label, for
     * example res_edulevel with res_edulevel_name, and the two are set independently.
     */
    public static class SysResume {

        public long res_id;
        public String res_name;
        public String res_ename;
        public String res_caption;
        public String res_title;
        public String res_category;
        public String res_category_name;
        /**
         * Birth year and age are both stored as ints; nothing here derives one from the other.
         */
        public int res_birth_year;
        public int res_birth_year_age;
        public String res_edulevel;
        public String res_edulevel_name;
        public String res_edulevel_tz;
        public String res_nationality;
        public String res_nationality_name;
        public String res_edulevel_tz_name;
        public String res_sex;
        public String res_sex_name;
        public long user_id;
        public String c_name_show;
        public String c_ename_show;
        public String c_photo;
        public long res_file_id;
        public long res_trans_file_id;
        public String default_flag;
        public int res_level;
        public String res_level_name;
        public String delflag;
        public boolean isViewEmail;

        /**
         * 外企个人基本信息
         */
        public boolean enBaseUserInfo;

        /**
         * 经理人用户个人基本信息
         */
        public boolean baseUserInfo;

        /**
         * 是否付费用户
         */
        public boolean userwant;

        /**
         * 选中团队查看，或不选中查看该人员有真实姓名
         * 完全脱敏false可编辑，真实姓名true不可编辑
         */
        public boolean isViewFullName;


        /**
         * 100强，财富500强，外企500强
         */
        public String res_company;
        public String res_company_kind;
        public String res_school_kind;
        public boolean china500Company;
        public boolean world500Company;

        /**
         * 是否查看他的薪资：两条件全部满足：
         * 1. 有查看他人简历的权限
         * 2. 经理人是否合作方
         */
        public boolean userNowSlalary;

        //是否展示简历ID
        public boolean isDefaultRes;

        //声望等级
        public String resLevelKind;

        public int res_want_salmonths;
        public String res_want_venture_company;

        //是否是到pub了
        public String res_lockflag;

        /**
         * 是否可以查看手机号
         */
        public boolean isViewTel;

        /**
         * Wanted salary bounds are strings, unlike res_want_salmonths above, which is an int.
         */
        public String resWantSalaryUpper;
        public String resWantSalaryLower;

        public int res_salmonths;//拿几个月薪
        public int res_workyear_age;

        /**
         * res_workyear and res_workyear_age are separate ints with no computation between them.
         */
        public int res_workyear;

        public String res_format;

        public String res_household;
        public String res_household_name;
        public String res_langkind;
        public String res_langkind_name;
        public String res_marriage;
        public String res_marriage_name;
        public String res_industry;
        public String res_industry_name;
        public String res_hope;
        public String res_hope_name;
        public String res_jobtitle;
        public String res_jobtitle_name;
        public String res_wantsalary_visible;
        public String res_dq;
        public String res_dq_name;

        public String res_wantindustry_name;
        public String res_wantdq;
        public String res_wantdq_name;
        public String res_wantjobtitle;
        public String res_wantjobtitle_name;
        public String res_wantindustry;
        /**
         * Current salary is a string, with its visibility flag as a separate string below.
         */
        public String res_nowsalary;

        public String res_nowsalary_visible;

        public String res_audittime;
        public String res_source;
        public String res_kind;

        //从navi获取的数据
        public boolean tradedCompany;

    }

    /**
     * One education entry; as with projects, dates are held as raw strings and as split year and
     * month fields.
     */
    public static class EduExp {
        public long res_id;
        public long red_id;


        public String red_start;
        public String red_end;
        public String start_year;
        public String start_month;
        public String end_year;
        public String end_month;

        public String red_school;
        public String red_degree;
        public String red_degree_name;

        public String red_special;
        public String red_tz;
        public String red_tz_label;

        public String red_tz_name;


        //大学logo 数据加载
        public String schoolLogoLink;

        /**
         * Two independent string lists; either may be null or empty.
         */
        public List<String> schoolLabelList;
        public List<String> schoolGradeNames;
    }


    /**
     * One work entry; dates follow the same raw plus split pattern, and workTimeDesc and
     * workTimeLongDesc are two more prepared labels.
     */
    public static class WorkExp {
        public long res_id;
        public long rw_id;
        public String rw_compname;
        public String rw_duty;


        public String rw_start;
        public String rw_end;

        public String start_year;
        public String start_month;
        public String end_year;
        public String end_month;

        public String rw_title;
        public String rw_compdesc;

        public String rw_dept;
        public String rw_salary;
        public String rw_dq;
        public String rw_dq_name;
        public String rw_industry;
        public String rw_industry_name;
        public String rw_report2;


        //外企字段
        public String rw_subordinate ;// 归属部门，直接上级，汇报人员
        public String rw_compkind;//企业性质
        public String rw_compkind_name;//企业性质
        public String rw_compscale;//企业规模
        public String rw_compscale_name;//企业规模
        /**
         * Primitive int, so it reads 0 when absent.
         */
        public int rw_salmonths;


        public String workTimeDesc;
        public String workTimeLongDesc;

    }


}
