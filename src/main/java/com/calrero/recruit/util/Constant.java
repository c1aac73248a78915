/*
 * Holds app-wide constants: status and source codes kept as strings, string keys, activity request
 * codes, search module tags, a web route and a photo folder path. None of it has behaviour; other
 * classes read these values. PROJECT_NAME and SINGLE_PROJECT_NAME are the only non-final fields,
 * so they alone can be reassigned at runtime, and CookieUtil reads both when it builds a WebView
 * user agent.
 */
package com.calrero.recruit.util;

import android.os.Environment;

public class Constant {

    public static final String SCHEME_STR = "lptd";
    public static final String SCHEME_HOST_STR = "td";
    /**
     * 职位状态码
     */
    public interface JobStatusCode {
        /**招聘中*/
        String RECRUITING = "01";
        /**未提交*/
        String NO_SUBMITTED = "02";
        /**人工审核中*/
        String IN_REVIEW_ARTIFICIAL = "03";
        /**cl审核中*/
        String IN_REVIEW_CLT = "04";
        /**不通过*/
        String NOT_ALLOWED = "05";
        /**非正常关闭*/
        String FINISHED = "07";
        /**草稿*/
        String DRAFT = "08";
        /**暂缓（暂停并对应设置自动开启时间）*/
        String STAY_OPEN = "09";

    }

    /**
     * Resume source codes kept as strings; only "1" and "3" are defined, so a received value must
     * be compared as a string and any other value matches neither.
     */
    public interface ResumeFromCode {
        /**简历来源code, 1*/
        String FROM_LP = "1";
        /**简历来源code, 3，代表DM是简历来源*/
        String FROM_DM = "3";
    }

    /**记录搜索状态*/
    public static final String SEARCH_TIPS = "searchPrivacyLockNotic";

    /**base字段*/
    public static final String CONTENT = "content";

    /**消息扩展字段键*/
    public static final String MESSAGE_EXT_TYPE = "extType";
    /**消息扩展字段对应内容值键*/
    public static final String MESSAGE_EXT_BODY = "extBody";
    /**消息扩展字段对应内容值操作类型键*/
    public static final String OPERATE_TYPE = "operateType";
    /**职位开通简历屏蔽功能名称*/
    public static final String DISABLE_CREATE_ADDRESS = "kREDisableCreateAddress";

    /**
     * Plain string keys for a job's id, kind and title code; the writer and the reader must use
     * the same literal.
     */
    public static final String JOB_ID = "job_id";

    public static final String JOB_KIND = "job_kind";

    public static final String JOBTITLE_CODE = "jobtitle_code";

    public static final String HOME_PLATFORM_VERSION = "recruit_home_platform_version";

    public static final String MAIN_CACHE = "tabDataCache";

    /** 调用拍照操作 */
    public static final int INTENT_CAMERA_CAPTURE_REQUESTCODE = 2001;
    /** 调起图片选中界面 requestCode */
    public static final int OPEN_MORE_PIC_REQUESTCODE = 2002;
    /** 调起ss活体认证界面 */
    public static final int OPEN_SSACT_REQUESTCODE = 2003;
    public static final int VERIFY_PAY_MONEY = 0;


    /**
     * Each module tag's value equals its own constant name, so the tag reads the same in logs as
     * in code.
     */
    public static final String SEARCH_CONDITION_MODULE_EDU = "SEARCH_CONDITION_MODULE_EDU";
    public static final String SEARCH_CONDITION_MODULE_WORK_YEAR = "SEARCH_CONDITION_MODULE_WORK_YEAR";
    public static final String SEARCH_CONDITION_MODULE_MORE = "SEARCH_CONDITION_MODULE_MORE";


    /**
     * Image upload endpoint whose query fixes the type to image, the scene to identity card and
     * the output to JSON.
     */
    public static final String LOAN_FENQILE_PIC_UPLOAD = "http://static.fenqile.com/upload?type=image&scenes=identity_card&output_type=json";

    //消息卡片分享权益弹窗
    public static final int MESSAGE_CARD_SHARE = 11;
    /**
     * 发起消息助手会话，消息为加入黑名单，传8 无缺点无法发出消息异常的code，参看发信回复码表
     */
    public static final int CHAT_CODE_ADD_BLACKLIST = 8;
    /**
     * 发起消息助手会话，消息为hr收到消息过多，传12 无缺点无法发出消息异常的code，参看发信回复码表
     */
    public static final int CHAT_CODE_HR_RECEIVED_TOOMANY_MESSAGE = 12;
    /**
     * 发起消息助手会话，消息为提升信用，传13 无缺点无法发出消息异常的code，参看发信回复码表
     */
    public static final int CHAT_CODE_IMPROVE_CREDIT = 13;

    public static final int PRODUCT_PAY_SHOW_TYPE = 1;

    public static final int JOB_DELIVER_FILTER_INDEX = -1;

    /**
     * CookieUtil puts this name at the front of the user agent and also checks for it to avoid
     * prefixing twice, so changing it at runtime changes both.
     */
    public static String PROJECT_NAME = "android-tongdao-app";

    /**
     * Appended to the user agent by CookieUtil only when Utils.isSingleB(context) returns true;
     * otherwise nothing is appended.
     */
    public static String SINGLE_PROJECT_NAME = "/single-r";
    /** 存放照片的文件夹名称 */
    public static final String CAMERA_PATH = Environment
            .getExternalStorageDirectory().getPath()
            + "/DCIM/lp10000"; // 文件夹名称
    /** 保存 按钮 */
    public static final String SAVE = "save";
    /** 取消 按钮 */
    public static final String CANCEL = "cancel";

    public static final String ROUTE_WEB_VIEW = "/recruit/lpre://lp/p/webview";
}
