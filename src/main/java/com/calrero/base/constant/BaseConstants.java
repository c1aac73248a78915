/*
 * Holds shared string keys and labels used across the app, plus a screen width captured once when
 * the class loads.
 */
package com.calrero.base.constant;

import com.calrero.commtool.ScreenUtils;

public class BaseConstants {
    /**
     * A static final initializer, so ScreenUtils is queried a single time at class initialization
     * and later screen size or orientation changes are not reflected in this value.
     */
    public static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();

    /**
     * 是否状态栏高度
     */
    public static String IS_ADD_STATUS_BAR_HEIGHT = "isAddStatusBarHeight";

    /**
     * Plain string keys; because these fields are public static and not final, any code can
     * reassign them at runtime and every reader sees the new value.
     */
    public static String NOTICE_SERVICE_START_FOR_NOTICE = "noticeServiceKeyStart";
    public static String NOTICE_SERVICE_END_FOR_NOTICE = "noticeServiceKeyEnd";
    public static String UPDATE_START_JOB_DATE = "UPDATE_START_JOB_DATE";

    /**   实习  */
    public static String STUDENT_SHI_XI = "实习";
    /**    应届*/
    public static String STUDENT_YING_JIE = "应届";
    /**    学生推荐*/
    public static String STUDENT_TUI_JIAN = "学生推荐";
    /** 推荐 */
    public static String MAIN_RECOMMEND_NAME = "推荐";

    /** 更换角色时，弹出对应弹框的标志 */
    public static String STUDENT_APPLY_ROLE_SWITCH = "student_apply_role_switch";

    public static String CLOSE_ACTIVITY_1 = "CLOSE_ACTIVITY_1";

    /** 简历 */
    public static String IS_RESUME = "简历";
    /** 五步走 */
    public static String IS_FIVE_STEPS = "五步走";

    /**
     * The key strings are "conditionIndustriesInfo" and "conditionIndustries", whatever the field
     * names say.
     */
    public static String CONDITION_JOBTITLES_INFO = "conditionIndustriesInfo";
    public static String CONDITION_JOBTITLES = "conditionIndustries";
}
