/*
 * Holds the "lpre" scheme name and path-segment strings; home, message_list and manage_job match
 * keys in SchemeManager's table, and both refresh constants share the value "setup_refresh".
 */
package com.calrero.recruit.util.scheme;

public class SchemeConstants {
    public static final String SCHEME = "lpre";

    public static final String SCHEME_RECRUIT_HOME = "home";//招聘端首页
    public static final String SCHEME_RECRUIT_TAB_MESSAGE = "message_list";//招聘端消息列表
    public static final String SCHEME_RECRUIT_TAB_MANAGER = "manage_job";//招聘端职位管理
    public static final String SCHEME_RECRUIT_REFRESH = "setup_refresh";//刷新全部
    public static final String SCHEME_REFRESH_ALL = "setup_refresh";//刷新全部

}
