/*
 * Tracking-event code constants grouped by event kind: page views, element exposures and clicks.
 * Each code string starts with its kind's capital letter. Because this is an interface, its fields
 * are implicitly public static final and the nested classes implicitly public static, so callers
 * use forms such as RSTLogConstants.TYPE_C.RESUME_REFRESH without an instance. The three lowercase
 * type strings at the end name the kind for each nested group.
 */
package com.calrero.resume.model;

public interface RSTLogConstants {

    /**
     * -------------------------------page-------------------
     **/
    class TYPE_P {
        /**
         * Page codes: every value in this group starts with P, the group that TLOG_P labels.
         */
        public static final String MY_CHINESE_RESUME = "P000010228";//进入我的中文简历
        public static final String MY_ENGLISH_RESUME = "P000010226";//进入我的英文简历

        //完善期望1~4页埋点
        public static final String PERFECT_P000010583 = "P000010583";
        /**
         * These PERFECT_ constants are named by their own code value, so the name alone tells
         * which code is sent.
         */
        public static final String PERFECT_P000010584 = "P000010584";
        public static final String PERFECT_P000010585 = "P000010585";
        public static final String PERFECT_P000010587 = "P000010587";
        public static final String PERFECT_PERFORMANCE = "P000010284";//绩效完善页面
    }

    /**
     * -------------------------------show-------------------
     **/
    class TYPE_S {
        /**
         * Exposure codes: every value in this group starts with S, the group that TLOG_S labels.
         */
        public static final String HOME_ZHIZE = "S000010282";//主页上面出现职责弹框
        /**
         * The three dialog-show codes carry the same comment but distinct values, so only the
         * constant name identifies which dialog was shown.
         */
        public static final String WORK_DIALOG_SHOW = "S000010318";// 看下基础共用弹框的弹出
        public static final String BASE_DIALOG_SHOW = "S000010317";// 看下基础共用弹框的弹出
        public static final String EDU_DIALOG_SHOW = "S000010319";// 看下基础共用弹框的弹出
        public static final String BASIC_NO_SAVE = "S000010271";// 基础信息不保存返回后的弹框
        public static final String EDU_EX_NO_SAVE = "S000010275";// 教育经历不保存返回后的弹框

        public static final String WORK_EX_NO_SAVE = "S000010273";// 工作经历不保存返回后的弹框

        public static final String PERFORMANCE_APPEAR = "S000010286";//绩效进入完善页面的时候
        public static final String SHOW_DIALOG_WHEN_EXIT = "S000010288";//监测第二次返回的时候展示的弹窗
        public static final String RESUME_PERFECT_EXP = "S000010346";//简历完善度弹框展示
    }

    /**
     * -------------------------------点击事件-------------------
     **/
    class TYPE_C {
        /**
         * Click codes: every value in this group starts with C, the group that TLOG_C labels.
         */
        public static final String RESUME_REFRESH = "C000000386";//简历刷新
        public static final String MY_SECRTY = "C000010223";//我的隐私设置

        public static final String RESUME_ENGLISH_EDIT = "C000010227";//简历编辑
        public static final String HOME_SELF_ADD_EDIT = "C000010247";//自我评价添加或者编辑
        public static final String HOME_EXTRA_ADD_EDIT = "C000010248";//简历附加及作品添加或者编辑

        public static final String HOME_C_DIALOG = "C000010283";//主页上面的弹框

        public static final String WORK_EX_SAVE = "C000010235";//保存工作经验
        public static final String WORK_EX_DEL = "C000010239";//单个删除

        public static final String EDU_EX_SAVE = "C000010243";//保存教育经验
        public static final String EDU_EX_DEL = "C000010242";//单个删除
        public static final String WORK_EX_DEL_AL = "C000010270";//删除所有
        public static final String PERFECT_CLICK = "C000010278";//完善度点击事件
        /**
         * This constant and the next share a comment but send different codes.
         */
        public static final String PERFORMANCE_SUBMIT_CLICK = "C000010285";//完善信息页面点击确定响应曝点
        public static final String PREFECT_PERFORMANCE_AGAIN = "C000010287";//完善信息页面点击确定响应曝点
        //完善期望2~4/2~3页埋点
        public static final String CLICK_C000010590 = "C000010590";
        public static final String CLICK_C000010591 = "C000010591";
        public static final String CLICK_C000010592 = "C000010592";
        //完善期望全部完善页的推荐职责下的立即完善按钮
        public static final String WORK_DUTY_CLICK = "C000010342";
        //点击完善经历
        public static final String CLICK_PERFECT_EXP = "C000010347";
        //点击暂不完善
        public static final String CLICK_PERFECT_EXP_CANCEL = "C000010348";

        /**
         * Named by its own code value, like the numbered click constants above.
         */
        public static final String C000055907 = "C000055907";//简历点赞数据 tuid
    }


    /**
     * -------------------------------类型-------------------
     **/

    String TLOG_P = "p";
    /**
     * Together with TLOG_P and TLOG_C, these single lowercase letters name the event kind for the
     * P, S and C groups.
     */
    String TLOG_S = "s";
    String TLOG_C = "c";

}
