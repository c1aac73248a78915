/*
 * Central table of server and page addresses. It takes a domain suffix, an API base and an image
 * root from TDBaseUrlConstants, turns the suffix into several host bases by putting a scheme and a
 * host label in front of it, and then builds each endpoint by appending a fixed path to one of
 * those bases. There are no methods; every value comes from a static field initializer, and these
 * run once, in textual order, when the class is first initialized, so each field can only read
 * fields declared above it. Most endpoints sit on the gateway base as "/api/" followed by a dotted
 * service name, while uploads, feedback, theme, tag checks and discovery messages use their own
 * hosts. Callers only read the fields, but two groups need care: the report link is a format
 * template, and the image prefixes are mutable and do not track each other.
 */
package com.calrero.base.constant;

import com.calrero.td.base.constant.TDBaseUrlConstants;

/**
 * api地址
 */

public class BaseUrlConstants {
    public static final String DOMAIN_LP = "." + TDBaseUrlConstants.DOMAIN_LP;
    /**
     * Re-exported unchanged from TDBaseUrlConstants, unlike DOMAIN_LP, which gets a dot in front.
     * No host in this class is derived from it, because every base below is built from DOMAIN_LP
     * instead. Changing API_END_POINT's source therefore leaves every GATE_WAY_ and other endpoint
     * here where it was. Changing the domain suffix moves all of those endpoints but does not
     * touch this value.
     */
    public static final String API_END_POINT = TDBaseUrlConstants.API_END_POINT;
    /**
     * Gateway base shared by most endpoints in this class, each formed as this value plus "/api/"
     * plus a dotted service path. For example, GATE_WAY_PING is this base followed by
     * "/api/com.calrero.pupa.const.ping-server". The base ends at the host with no trailing slash,
     * so every appended path must begin with "/". Each gateway endpoint is concatenated from this
     * field once, during class initialization, and not looked up per call. Editing this expression
     * re-points all of them together, but only from the next start of the program, since nothing
     * recomputes them afterwards.
     */
    public static final String API_END_POINT_GATEWAY = "https://apiac" + DOMAIN_LP;
    /**
     * The only base here that carries a path segment, "/o", after the host. Fields built on it
     * append their own path behind that segment, so GATE_WAY_FSCP_UPLOAD comes out as the tdoss
     * host, then "/o", then "/recruit-auth/auth-upload". A path added to this base should not
     * repeat "/o". An endpoint that needs the bare host root cannot use this base at all and has
     * to be built from DOMAIN_LP directly.
     */
    public static final String API_END_POINT_TDOSS = "https://tdoss" + DOMAIN_LP + "/o";
    /**
     * Holds exactly the same text as API_END_POINT_TAG, built from the same label and DOMAIN_LP.
     * Only CHECK_CUSTOM_TAG_FORMAT reads this name, while the two tag-recommendation endpoints on
     * the tag host read API_END_POINT_TAG. Both expressions must be edited together to keep all
     * tag-host requests on one host. Compare the two with equals rather than ==, because whether
     * the concatenations give one shared String object depends on whether
     * TDBaseUrlConstants.DOMAIN_LP is a compile-time constant.
     */
    public static final String API_TAG = "https://tag" + DOMAIN_LP;
    /**
     * Host used for photo upload only. GATE_WAY_UPLOAD_PHOTO appends
     * "/t/uploader/upload-photo.json", a path that does not follow the gateway's "/api/" plus
     * dotted-name pattern, so any code that assumes every endpoint path starts with "/api/" will
     * not match it. The other photo endpoint, GATE_WAY_UPLOAD_PHOTO_LATER, goes through the
     * gateway instead, so the two photo calls reach different hosts and move independently when
     * either base changes.
     */
    public static final String API_END_POINT_CNUTS = "https://cnuts" + DOMAIN_LP;
    /**
     * Base for GATE_WAY_URL_SAVEFEEDBACK, which keeps the gateway-style "/api/" plus dotted-name
     * path but sends it to this separate host. Changing the gateway base does not move feedback
     * submission. Changing this base moves only that endpoint, since no other field in the class
     * reads it.
     */
    public static final String API_END_POINT_EADS = "https://apieads" + DOMAIN_LP;
    /**
     * Read by the two tag-recommendation endpoints that take a job title, or a job title plus a
     * scene. A third job-title tag lookup, RESUME_SEARCH_WORK_RELATED_TAG_BY_JOBTITLE, and the
     * want-job tag lookup go through the gateway instead. Tag requests are therefore split across
     * two hosts, and editing this base moves only the first pair. Its value is built exactly as
     * API_TAG is, so the two fields stay equal only while both expressions are edited alike.
     */
    public static final String API_END_POINT_TAG = "https://tag" + DOMAIN_LP;
    /**
     * Serves one endpoint, DISCOVER_HOME_NEWS, whose path follows the "/api/" plus dotted-name
     * layout. The matching web page, NEWS_WEBURL, does not extend this base; it is built
     * separately from DOMAIN_LP under a different host label. Moving this API host therefore
     * leaves the page link where it was, and the two stay on the same domain only because both
     * read DOMAIN_LP.
     */
    public static final String API_END_POINT_APIBLADE = "https://apiblade" + DOMAIN_LP;
    /**
     * Shared by the two file upload endpoints, GATE_WAY_UPLOAD_PRIV and GATE_WAY_UPLOAD_BY_PART,
     * both of which append a path under "/upload/" ending in ".json". Other uploads in the class
     * use other bases: the photo upload goes to the cnuts host, the later photo save goes through
     * the gateway, and certification files go to the tdoss base with its "/o" segment.
     */
    public static final String API_END_POINT_UPLOAD = "https://upload" + DOMAIN_LP;
    /**
     * Built like the other bases, as a scheme plus a host label plus DOMAIN_LP. It is read only by
     * APP_THEME, which appends the gateway-style "/api/" and a dotted path for the theme
     * configuration. Like the other separate hosts, it does not follow the gateway base when that
     * base is changed.
     */
    public static final String API_END_DOK = "https://apidok" + DOMAIN_LP;

    /**
     * Unlike the bases above, this field and the five below it are not final, so any code can
     * reassign them at run time. The value is copied from TDBaseUrlConstants.IMG_DOMAIN once, when
     * this class is initialized, so later changes to the source are not seen here. Reassigning
     * this field does not rebuild any IMG_DOMAIN_ prefix, because each was concatenated from the
     * value present during initialization. IMG_DOMAIN_NORMAL differs again: it reads
     * TDBaseUrlConstants.IMG_DOMAIN_NORMAL directly rather than extending this field.
     */
    public static String IMG_DOMAIN = TDBaseUrlConstants.IMG_DOMAIN;
    /**
     * White-background 40x40 prefix, formed as IMG_DOMAIN plus "bg_white_40x40/". The suffix has
     * no leading slash, so the join forms a proper path only if IMG_DOMAIN ends in one. The
     * trailing slash lets a further path segment follow without a separator. If IMG_DOMAIN held p
     * at initialization, this field holds p + "bg_white_40x40/" and keeps that value even if
     * IMG_DOMAIN is assigned later. To change the size variants at run time, each of these fields
     * has to be reassigned on its own.
     */
    public static String IMG_DOMAIN_WHITE_40 = IMG_DOMAIN + "bg_white_40x40/";
    /**
     * Same rule as the 40x40 prefix, here at 80x80. The size is fixed in the suffix text, and the
     * field can be reassigned but is never recomputed. It stays at whatever IMG_DOMAIN plus
     * "bg_white_80x80/" gave when the class was initialized.
     */
    public static String IMG_DOMAIN_WHITE_80 = IMG_DOMAIN + "bg_white_80x80/";
    /**
     * The 120x120 white-background variant. IMG_DOMAIN_120 further down covers the same pixel size
     * but uses the segment "size_120x120/", so the two give different paths for one size and
     * cannot be swapped. This one can also be reassigned, while IMG_DOMAIN_120 is final.
     */
    public static String IMG_DOMAIN_WHITE_120 = IMG_DOMAIN + "bg_white_120x120/";
    /**
     * The 200x200 variant. The white-background set holds only 40, 80, 120, 200 and 400, so a
     * caller needing any other size has to append its own suffix to IMG_DOMAIN. Following the same
     * pattern keeps it consistent: a size segment with no leading slash and a trailing one.
     */
    public static String IMG_DOMAIN_WHITE_200 = IMG_DOMAIN + "bg_white_200x200/";
    /**
     * Largest of the five white-background prefixes. IMG_DOMAIN_BIG, IMG_DOMAIN_HUGE and the other
     * sized prefixes further down are final and fixed for the life of the class. These five can
     * each be replaced at run time, but only one at a time, since nothing ties them together after
     * initialization.
     */
    public static String IMG_DOMAIN_WHITE_400 = IMG_DOMAIN + "bg_white_400x400/";

    // 猎聘金服我的页面
    public static final String HOME_CREDIT = "https://m-c" + DOMAIN_LP + "/credit/my-page";

    /**
     * 大图
     */
    public static final String IMG_DOMAIN_BIG = IMG_DOMAIN + "big/";

    /**
     * 中图
     */
    public static final String IMG_DOMAIN_MIDDLE = IMG_DOMAIN + "middle/";

    /**
     * 小图
     */
    public static final String IMG_DOMAIN_SMALL = IMG_DOMAIN + "small/";

    /**
     * 普通图
     */
    public static final String IMG_DOMAIN_NORMAL = TDBaseUrlConstants.IMG_DOMAIN_NORMAL;

    /**
     * 超大图
     */
    public static final String IMG_DOMAIN_HUGE = IMG_DOMAIN + "huge/";

    /**
     * 120*120 图片
     */
    public static final String IMG_DOMAIN_120 = IMG_DOMAIN + "size_120x120/";

    /**
     * 180*90 公司图片
     */
    public static final String sCompanyUrl180x90 = IMG_DOMAIN + "size_180x90/";


    /**
     * 用户上传的图片
     */
    public static final String userUpBreviaryphotoUrl = IMG_DOMAIN + "middle/";

    /**
     * mega 尺寸的图片
     */
    public static final String userUpBreviaryphotoMega = IMG_DOMAIN + "mega_/";


    //更改用户名 h5
    public static final String CHANGE_NAME = "https://m-c" + DOMAIN_LP + "/username-change-guide";
    // 谁看过我的界面
    public static final String WHO_SEE_ME_JK = "https://m-vap" + DOMAIN_LP + "/view-intro?utm_source=wdym&imscid=R000261224";

    /**
     * Format template with four %s slots, filled in order as type, id, kind and page. For example,
     * String.format(H5_REPORT_LINK, "1", "22", "3", "4") ends in
     * "?from=app&type=1&id=22&kind=3&page=4". Passing fewer than four arguments throws
     * MissingFormatArgumentException, and extra arguments are ignored. String.format does no URL
     * encoding, so a value containing "&", "=" or a space must be encoded by the caller first. The
     * "from=app" parameter is fixed text, and any literal "%" added to this string must be written
     * as "%%".
     */
    public static final String H5_REPORT_LINK = "https://m-c" + DOMAIN_LP + "/report/?from=app&type=%s&id=%s&kind=%s&page=%s";
    /**
     * Fixed page link on the wow host with no query string, unlike the service-center link below
     * it. Code that adds parameters must start them with "?" here but with "&" there. The path
     * segments are plain literals with no format specifiers, so the string is used as is and needs
     * no String.format call.
     */
    public static final String H5_SAFETY_GUIDE_LINK = "https://wow" + DOMAIN_LP + "/t1008865/6e95e615.html";
    /**
     * Already carries a query parameter, so extra parameters must be appended with "&". A second
     * "?" would fold everything after it into the existing parameter's value. Like the guide link
     * above, it is a complete page link and not a template. It contains no "%", so passing it
     * through String.format by mistake would still return the same text.
     */
    public static final String H5_SAFETY_SERVER_CENTER = "https://wow" + DOMAIN_LP + "/t1009571/index.html?mscid=FbG7YhCu";

    /**
     * Page on the m-vas host with two query parameters already present, so it also takes further
     * parameters only after "&". WHO_SEE_ME_JK above uses the same path on the m-vap host with
     * different query values. Editing one of these links does not affect the other, because each
     * is a separate literal joined to DOMAIN_LP.
     */
    public static final String RESUME_ADVISER_APPLY_LIST = "https://m-vas" + DOMAIN_LP + "/view-intro?utm_content=ypjl&imscid=R000015203";

    // 联想企业名称
    public static final String GATE_WAY_SUGGEST_COMPANY = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app-suggest-comp-name";

    // 消息免打扰
    public static final String GATE_WAY_SECRETARY_MSG = API_END_POINT_GATEWAY + "/api/com.calrero.cmsg.secretary-msg";
    /**
     * Shares the "com.calrero.cmsg" service prefix with GATE_WAY_SECRETARY_MSG above, under the
     * same do-not-disturb heading.
     */
    public static final String GATE_WAY_MUTE_SETTING = API_END_POINT_GATEWAY + "/api/com.calrero.cmsg.mute-setting";

    //个人中心简历公开/隐藏
    public static final String GATE_WAY_OPEN_RESUME_SET_V2 = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.open-resume-set-v2";
    //个人中心简历电话保护设置
    public static final String GATE_WAY_TEL_PROTECT_SET = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.tel-protect-set";
    //个人中心简历保存隐藏原因
    public static final String GATE_WAY_SAVE_RES_HIDE_REASON = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.save-res-hide-reason";

    //屏蔽公司指引
    public static final String GATE_WAY_SHIELD_COMP_GUIDE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-guide";
    //屏蔽公司指引确认
    public static final String GATE_WAY_SHIELD_COMP_CONFIRM = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.app.privacy.shield-comp-confirm";
    //屏蔽公司列表
    public static final String GATE_WAY_SHIELD_COMP_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-list";
    //屏蔽本公司
    public static final String GATE_WAY_SHIELD_COMP_SAVE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.app.privacy.shield-comp-save";
    //未找到公司屏蔽
    public static final String GATE_WAY_SHIELD_COMP_SAVE_UN_FIND = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.save-unfind-shield-comp";
    //屏蔽公司删除
    public static final String GATE_WAY_SHIELD_COMP_DELETE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-delete";
    //屏蔽公司批量删除
    public static final String GATE_WAY_SHIELD_COMP_DELETE_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-batch-delete";
    //屏蔽公司联想公司
    public static final String GATE_WAY_SHIELD_COMP_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.app.privacy.shield-comp-suggest";
    //屏蔽公司获取子公司
    public static final String GATE_WAY_SHIELD_COMP_GET_CHILD_COMPS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-childcomps";
    //屏蔽公司获取固定公司
    public static final String GATE_WAY_SHIELD_COMP_GET_FIXED_COMPS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-fixedcomps";
    //隐私页面开关
    public static final String GATE_WAY_PRIVACY_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.privacy-info";
    //谁看过我的简历分布
    public static final String GATE_WAY_RESUME_VIEW_DISTRIBUTION = API_END_POINT_GATEWAY + "/api/com.calrero.cbusi.resume.resume-view-distribution";
    //保存消息通知开关设置
    public static final String GATE_WAY_SAVE_NOTIFICATION = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.set-push-setting";
    //获取居住地址
    public static final String GATE_WAY_GET_HOME_ADDRESS = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.common.chose-city-guide";
    //保存居住地址
    public static final String GATE_WAY_SAVE_HOME_ADDRESS = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.common.save-home-address";
    //根据岗位标签推荐岗位
    public static final String GATE_WAY_JOB_BY_TAG = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.search-job-by-tag";
    //学生端首页接口
    public static final String GATE_WAY_STU_HOME_PAGE = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.recommend.stu-home-page";
    //实习tab页接口
    public static final String GATE_WAY_SHIXI_PAGE = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.recommend.shixi-page";
    //应届tab页接口
    public static final String GATE_WAY_YINGJIE_PAGE = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.recommend.yingjie-page";

    //搜索屏蔽公司
    public static final String GATE_WAY_SHIELD_COMP_SEARCH = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-search";
    //获取开关状态
    public static final String GATE_WAY_GET_SWITCH_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.get-switch-status";
    //获取个人信息保护协议内容
    public static final String GATE_WAY_GET_PERSONAL_INFO_SECURITY = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.personal-information-security-list";
    //保存开关状态
    public static final String GATE_WAY_SAVE_SWITCH_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.save-switch-status";
    //获取城市编码
    public static final String GATE_WAY_CURRENT_CITY = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.current-city";
    //app配置属性
    public static final String GATE_WAY_APP_PROPERTIES = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.app-properties";
    //退出登录
    public static final String GATE_WAY_AUTH_LOGOUT = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.auth.logout";
    //生成分享链接
    public static final String GATE_WAY_GENERATE_URL = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.share.generate-url";
    //弹框列表
    public static final String GATE_WAY_USER_PROMPTS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.prompts";
    //弹框检测
    public static final String GATE_WAY_WINDOW_CHECK = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.window-check";
    //弹框打点
    public static final String GATE_WAY_WINDOW_CALL = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.window-call";

    //用户状态最新接口
    public static final String GATE_WAY_VERIFY_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.verify-status";
    //简历公开
    public static final String GATE_WAY_RES_OPEN_TO_ALL = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.res-open-to-all";
    //切换角色
    public static final String GATE_WAY_USER_ROLE_SWITCH = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.role-switch";

    //我的页面认证数据
    public static final String GATE_WAY_CERTIFY_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.certify-status";
    //首页最新数据
    public static final String GATE_WAY_USER_APP_HOME = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.app-home";
    //删除投递记录
    public static final String GATE_WAY_APPLY_LOG_DELETE = API_END_POINT_GATEWAY + "/api/com.calrero.capply.user.delete-my-apply-log";
    //上传头像
    public static final String GATE_WAY_UPLOAD_PHOTO = API_END_POINT_CNUTS + "/t/uploader/upload-photo.json";
    //投递记录列表
    public static final String GATE_WAY_USER_APPLY_PAGES = API_END_POINT_GATEWAY + "/api/com.calrero.capply.user.apply-pages";
    //更新应用消息通知
    public static final String GATE_WAY_UPDATE_PUSH_SETTING = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.v2.set-push-setting";
    //剩余投递次数
    public static final String GATE_WAY_USER_AVAILABLE_APPLY_COUNT = API_END_POINT_GATEWAY + "/api/com.calrero.capply.user.available-apply-count";
    //是否在黑名单中
    public static final String GATE_WAY_USER_BLACK_LIST_CONTAIN = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.black-list-contain";
    //我的页面工具栏
    public static final String GATE_WAY_USER_TOOL_SETS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.tool-sets";
    //我的页面banner
    public static final String GATE_WAY_USER_HOME_BANNER_SHOW = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.home-banner-show";
    //顶部banner展示
    public static final String GATE_WAY_USER_SHOW_TOP_BANNER = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.show-top-banner";
    //获取绑定状态
    public static final String GATE_WAY_USER_GET_BIND_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.get-bind-status";
    //获取绑定二维码
    public static final String GATE_WAY_USER_GET_BIND_QRCODE = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.get-bind-qrcode";
    //解绑
    public static final String GATE_WAY_USER_UNBIND = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.unbind";


    //用户登录触发器
    public static final String GATE_WAY_USER_LOGIN_TRIGGER = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.auth.user-login-trigger";
    //OCR识别
    public static final String GATE_WAY_COMMON_OCR = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.common.ocr";
    //用户注册
    public static final String GATE_WAY_AUTH_REGISTER = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.auth.register";
    //发现页定位tab
    public static final String GATE_WAY_APP_DISCOVER_LOCATE_TAB = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.common.discover-locate-tab";
    //获取广告卡片
    public static final String GATE_WAY_LIVE_GET_AD_CARDS = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.get-ad-cards";


    //无犯罪信息认证
    public static final String GATE_WAY_GET_CRIME_CERTIFY_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.get-crime-certify-info";
    //无犯罪信息认证——放弃认证
    public static final String GATE_WAY_NO_CRIME_CERTIFY = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.no-crime-certify";
    //无犯罪信息认证——一键获取信息结果
    public static final String GATE_WAY_ONE_TOUCH_PREVIEW = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.one-touch-preview";
    //无犯罪信息认证——提交认证
    public static final String GATE_WAY_ONE_TOUCH_CERTIFY = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.one-touch-certify";
    //无犯罪信息认证——一键认证状态
    public static final String GATE_WAY_ONE_TOUCH_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.one-touch-status";

    //实名认证——上传照片进行活体检测并提交活体检测结果
    public static final String GATE_WAY_HEAD_PORTRAIT_CERTIFY = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.head-portrait-certify";
    //实名认证——获取实名认证信息进行预览
    public static final String GATE_WAY_HEAD_PORTRAIT_PREVIEW = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.head-portrait-preview";
    //实名认证——无身份证认证
    public static final String GATE_WAY_PERSON_CERT_WITHOUT_IDCARD = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.person.cert-without-idcard";

    //投诉
    public static final String GATE_WAY_REPOERT_APP_SUBMIT = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.repoert.app-submit";

    //简历学校编辑搜索
    public static final String GATE_WAY_SUGGEST_APP_SCHOOL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest.app.school";
    //编辑简历职位搜索
    public static final String GATE_WAY_APP_USER_TITLE_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest.app.user-title-suggest";
    //简历搜索公司搜索
    public static final String GATE_WAY_COMP_INDUSTRY_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest.app.comp-industry-suggest";
    //专业联想
    public static final String GATE_WAY_APP_SPECIALTY_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest.app.specialty-suggest";
    //求职期望岗位获取
    public static final String GATE_WAY_APP_SEARCH_JOBTITLES_CONDITION_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-jobtitles-condition-list";
    //简历编辑页个人标签更新获取
    public static final String GATE_WAY_PERSONAL_LABELS = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-resume-labels";
    //简历编辑页个人标签建议
    public static final String GATE_WAY_SKILL_TAG_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest-personal-label";
    //简历编辑-简历刷新
    public static final String GATE_WAY_RESUME_FRESH = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.refresh";
    //简历编辑-发送邮件doc
    public static final String GATE_WAY_SEND_MAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.send-resume-email";
    //简历编辑-发送邮件pdf
    public static final String GATE_WAY_SEND_MAIL_V1 = API_END_POINT_GATEWAY + "/api/com.calrero.sphinx.send-emailattach-doc";
    //简历编辑-升级简历
    public static final String GATE_WAY_UPDATE_OLD_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.upgrade-old-resume";
    //分段简历工作经历
    public static final String GATE_WAY_WORK_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-single-work-exp";
    //分段简历教育经历
    public static final String GATE_WAY_EDU_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-single-edu-exp";
    //分段简历项目经验
    public static final String GATE_WAY_PROJECT_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-single-project-exp";
    //分段简历语言
    public static final String GATE_WAY_LANGUAGE_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-language";
    //分段简历自我描述
    public static final String GATE_WAY_SELF_DESCRIPTION = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-selfassess-info";
    //分段简历附加信息
    public static final String GATE_WAY_ADDITIONAL_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-addition-info";
    //简历摘要详情
    public static final String GATE_WAY_RESUME_SUMMARY_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.my-detail";
    //分段简历个人属性
    public static final String GATE_WAY_PERSONAL_INFORMATION_URL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-base-info";
    //工作经历段示例
    public static final String GATE_WAY_WORK_EXP_SEG_EXAMPLE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.work-exp-seg-example";
    //推荐职位
    public static final String GATE_WAY_POSITION_LATEST_WOR_EXP_LOAD = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.recommend-jobtitles";
    //我的求职意向列表
    public static final String GATE_WAY_APPLY_WISH_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-job-want-list";
    //求职意向详情
    public static final String GATE_WAY_APPLY_WISH_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-job-want";
    //当前意向是否可以设置为默认在使用求职意向
    public static final String GATE_WAY_CORRECTABLE_JOB_WANT = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-correctable-job-want";


    //url保存个人标签
    public static final String GATE_WAY_URL_SAVE_PERSONAL_LABELS = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-personal-labels";
    //添加个人标签
    public static final String GATE_WAY_POSITION_TAG_SAVE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.add-personal-labels";
    //新建简历
    public static final String GATE_WAY_CREATE_RESUME_URL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.create";
    //保存工作经历段
    public static final String GATE_WAY_SAVE_WORK_EXP_SEG = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-work-exp-seg";
    //保存个人信息
    public static final String GATE_WAY_SAVE_PERSONAL_INFORMATION = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-base-info";
    //保存应聘意向
    public static final String GATE_WAY_APPLY_WISH_SAVE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.v2.save-job-want";
    //新的保存应聘意向
    public static final String GATE_WAY_APPLY_WISH_SAVE_NEW = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-job-want.v3";
    //检测期望薪资范围
    public static final String GATE_WAY_CHECK_EXCEPT_SALARY = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.check-expect-salary";

    //保存项目经验
    public static final String GATE_WAY_SAVE_PROJECT_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-project-exp";
    //删除项目经验
    public static final String GATE_WAY_DELETE_PROJECT_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.del-project-exp";
    //删除单个语言
    public static final String GATE_WAY_DELETE_SINGLE_LANGUAGE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.del-language";
    //编辑单个语言
    public static final String GATE_WAY_EDIT_SINGLE_LANGUAGE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-language";
    //保存工作经历
    public static final String GATE_WAY_SAVE_WORK_EXPERIENCE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.v2.save-work-experience";
    //删除工作经历
    public static final String GATE_WAY_DEL_WORK_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.del-work-exp";
    //保存教育经历
    public static final String GATE_WAY_SAVE_EDU_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-edu-exp";
    //校验教育经历
    public static final String SAVE_EDU_EXP_CHECK = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.check-edu-info";
    //删除教育经历
    public static final String GATE_WAY_DEL_EDU_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.del-edu-exp";
    //保存自我描述
    public static final String GATE_WAY_SAVE_SELF_DESC = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-self-descr";
    //保存附加信息
    public static final String GATE_WAY_SAVE_ADDITION_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-additional-info";
    //保存最近一段工作经历职位
    public static final String GATE_WAY_POSITION_LATEST_WOR_EXP_SAVE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-work-jobtitle";
    //清洗职位
    public static final String GATE_WAY_RESUME_CLEAN_JOBTITLE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.update-jobtitles.v2";
    //保存工作状态
    public static final String GATE_WAY_APPLY_STATUS_SAVE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-work-status";
    //删除求职意向
    public static final String GATE_WAY_APPLY_WISH_DELETE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.del-job-want";
    //确认求职意向
    public static final String GATE_WAY_APPLY_WISH_CONFIRM = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.confirm-job-want";


    //上传简历轮询刷新简历解析结果
    public static final String GATE_WAY_UPLOAD_RESUME_EDIT = API_END_POINT_GATEWAY + "/api/com.calrero.resumeparse.cresume.get-result";
    //上传简历编辑调用
    public static final String GATE_WAY_UPLOAD_RESUME_NOTIFY = API_END_POINT_GATEWAY + "/api/com.calrero.resumeparse.finish-result";
    //上传简历提交
    public static final String GATE_WAY_UPLOAD_RESUME_SUBMIT = API_END_POINT_GATEWAY + "/api/com.calrero.resumeparse.submit-file";
    //上传简历异步状态处理
    public static final String GATE_WAY_UPLOAD_RESUME_PARSE_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.parse-resume-status";
    //上传简历解析结果同步到简历
    public static final String GATE_WAY_UPLOAD_RESUME_SYNC = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.sync-result-to-res";
    //检查工作经历
    public static final String GATE_WAY_CHECK_WORK_EXP_SEG = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.check-work-exp-seg";
    //是否需要补充工作经历和项目经验
    public static final String GATE_WAY_APPLY_TOP_LAYER_DATA = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.need-workseg-project";
    //下载简历
    public static final String GATE_WAY_DOWNLOAD_SELF_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.download";


    //谁看过我的简历（新）
    public static final String GATE_WAY_WHOSEEME_PATH_NEW = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.v2-resume-viewed-page";
    //教育经历添加
    public static final String GATE_WAY_COMPLETE_INFO_SAVE_EDU_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.save-edu-exp";
    //职位推荐
    public static final String GATE_WAY_POSITON_GUIDE_CARD = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.user-title-suggest";
    //设置默认简历
    public static final String GATE_WAY_DEFAULT_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.default-resume-set";
    //简历预览
    public static final String GATE_WAY_PREVIEW_SELF_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.user.view-resume-info";

    //注册-保存基本信息
    public static final String GATE_WAY_SAVE_BASE_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.register-user-info";
    //注册-工作经历添加
    public static final String GATE_WAY_COMPLETE_INFO_SAVE_WORK_EXP = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.save-work-exp.v2";
    //注册-自我评价提示
    public static final String GATE_WAY_HINT_SELF_DESC = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.self-assess";


    //文件上传
    public static final String GATE_WAY_UPLOAD_PRIV = API_END_POINT_UPLOAD + "/upload/private-files.json";
    /**
     * Differs from GATE_WAY_UPLOAD_PRIV only in its last path segment, public files instead of
     * private, and shares API_END_POINT_UPLOAD with it, so moving the upload host moves both.
     * Despite the GATE_WAY_ prefix, it does not go through the gateway base, and its path does not
     * start with "/api/". Code that routes or logs requests by that prefix has to treat these two
     * endpoints separately.
     */
    public static final String GATE_WAY_UPLOAD_BY_PART = API_END_POINT_UPLOAD + "/upload/public-files.json";


    //注册时上传头像
    public static final String GATE_WAY_UPLOAD_PHOTO_LATER = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-user-image";


    //认证文件上传
    public static final String GATE_WAY_FSCP_UPLOAD = API_END_POINT_TDOSS + "/recruit-auth/auth-upload";

    //同意异步验证
    public static final String GATE_WAY_ASYNC_PRIVACY_RESULT_AGREE = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.agree-popup-auth";
    //拒绝异步验证
    public static final String GATE_WAY_ASYNC_PRIVACY_RESULT_REFUSE = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.reject-popup-auth";

    //校招-招聘筛选条件
    public static final String GATE_WAY_XY_CONDITIONS = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-recruit-conditions";
    //校招-招聘列表
    public static final String GATE_WAY_XY_OFFLINE_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-recruit-list";
    //线上投递公司和职位列表搜索公司
    public static final String GATE_WAY_ONLINE_APPLICATION_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-list";
    //校招公司详情
    public static final String STUDENT_OFFLINE_APPLICATION_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-detail";
    //线上投递公司和职位列表搜索职位
    public static final String GATE_WAY_ONLINE_APPLICATION_POSITION_SEARCH = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-job-list";
    //线上投递公司和职位列表搜索条件地域
    public static final String GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_LOCATION = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-job-conditions-dq";
    //线上投递公司和职位列表搜索条件职能
    public static final String GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-job-conditions-job-type";
    //线上投递公司和职位列表搜索条件组织
    public static final String GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_ORZ = API_END_POINT_GATEWAY + "/api/com.calrero.campus.xy-comp.xy-comp-job-conditions-org";

    //校招-保存同意协议版本
    public static final String SAVE_AGREEMENT_VERSION = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.save-agreement-version";
    //校招-线上投递列表
    public static final String GATE_WAY_MY_ONLINE_APPLICATION_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.ats.apply-list";
    //校招-线上投递记录是否存在
    public static final String GATE_WAY_ONLINE_APPLICATION_LIST_EXIT = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.ats.exist-record";

    //HR个人主页
    public static final String GATE_WAY_GET_HR_MAINPAGE_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.get-hr-main-page-info4-c";
    //猎头个人主页
    public static final String GATE_WAY_GET_HUNTER_MAINPAGE_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.get-hunter-main-page-info4-c";
    //个人名片用户信息
    public static final String GATE_WAY_GET_HUNTER_PERSONAL_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.get-personal-info4-c";

    //取消点赞
    public static final String GATE_WAY_CANCEL_PRAISE_SLOGAN = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.cancel-praise-slogan";
    //点赞口号
    public static final String GATE_WAY_PRAISE_SLOGAN = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.praise-slogan";
    //浏览口号
    public static final String GATE_WAY_VIEW_SLOGAN = API_END_POINT_GATEWAY + "/api/com.calrero.userr.tongdao.view-slogan";

    //关注-取关公司
    public static final String GATE_WAY_FOLLOWED_E = API_END_POINT_GATEWAY + "/api/com.calrero.comp.c.handler-followed";
    //公司主页
    public static final String GATE_WAY_COMP_PAGE = API_END_POINT_GATEWAY + "/api/com.calrero.comp.c.get-comp-page-info";
    //相关公司
    public static final String GATE_WAY_RELATED_COMPS = API_END_POINT_GATEWAY + "/api/com.calrero.comp.c.get-related-comp-list4app";
    //关注公司
    public static final String GATE_WAY_ECOMP_FOLLOW = API_END_POINT_GATEWAY + "/api/com.calrero.comp.c.follow";
    //取消关注
    public static final String GATE_WAY_CANCEL_FOLLOW = API_END_POINT_GATEWAY + "/api/com.calrero.comp.c.unfollow";
    //搜索查询
    public static final String GATE_WAY_APP_SEARCH_MAIN_JOB = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-main-job";
    //查询条件
    public static final String GATE_WAY_APP_SEARCH_CONDITION_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-condition-list";
    //行业列表
    public static final String GATE_WAY_APP_SEARCH_ALL_INDUSTRIES = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-all-industries";
    //推荐行业
    public static final String GATE_WAY_APP_SEARCH_INDUSTRIES_BY_USER = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-industries-by-user";
    //推荐行业main岗位推行业
    public static final String GATE_WAY_APP_SEARCH_INDUSTRIES_BY_USER_MAIN = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.app-recommend-industry";
    //搜索框
    public static final String GATE_WAY_APP_SEARCH_SUGGEST_BY_KEYWORD = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-search-suggest-by-keyword";
    //搜索框下方推荐词
    public static final String GATE_WAY_APP_GUESS_WANT_SEARCH = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-guess-want-search";
    //实时推荐搜索词
    public static final String GATE_WAY_APP_RECOMMEND_QUERY_REALTIME = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-recommend-query-realtime";

    //联系电话列表
    public static final String GATE_CONTACT_PHONE_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.contact.list";


    //职位管理-搜索公司
    public static final String GATE_WAY_COMPANY_POSITION_SUGGEST = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-comp-search-suggest-by-keyword";
    //职位管理-搜索职位
    public static final String GATE_WAY_COMPANY_JOB_SEARCH = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.app-comp-search-job";
    //短连接转长连接
    public static final String GATE_WAY_SHORT_TO_LONG = API_END_POINT_GATEWAY + "/api/com.calrero.im.common.short.get-ori-url";


    //发现页面相关接口
    //发现页面使用的直播接口
    public static final String DISCOVER_HOME_NATIVE_LIVE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.live-home";
    //最新直播
    public static final String DISCOVER_RECENT_LIVE_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.live-list-page";
    //最新直播--设置标签
    public static final String DISCOVER_RECENT_LABEL_LIVE_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.list-by-label";
    //最新直播--设置标签的分页
    public static final String DISCOVER_RECENT_LABEL_LIVE_LIST_PAGE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.live-page-label";
    //首页原生请求的tab
    public static final String GATE_WAY_HOME_TAB_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.common.home-tab-config";

    //简历附加信息公司名称联想
    public static final String GATE_WAY_COMPANY_GUIDE_CARD2 = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.suggest.comp";


    //批量投递
    public static final String GATE_WAY_BATCH_APPLY = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.v3.batch-apply";
    //单个投递
    public static final String GATE_WAY_JOB_APPLY = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.v2.apply";
    //面试邀约列表
    public static final String GATE_WAY_INTERVIEW_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.interview-invitation-list";
    //面试邀约详情
    public static final String GATE_WAY_INTERVIEW_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.interview-invitation-detail";
    //接受面试邀请
    public static final String GATE_WAY_ACCEPT_INTERVIEW = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.accept-interview";
    //拒绝面试邀请
    public static final String GATE_WAY_REFUSE_INTERVIEW = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.rufused-interview";
    //有效求职期望信息
    public static final String GATE_WAY_WANT_JOBTITLE = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.app.get-valid-expect-info";
    //我的期望职位更新
    public static final String GATE_WAY_NEED_UPDATE_JOBTITLE = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.need-update-jobtitle.v2";


    //获取邀请投递列表
    public static final String GATE_WAY_GET_INVITE_APPLY = API_END_POINT_GATEWAY + "/api/com.calrero.strategy.platform.invitation.list";
    //学生端投递职位
    public static final String GATE_WAY_STUDENT_APPLY_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.capply.app.ats.apply";


    //求职期望编辑获取
    public static final String GATE_WAY_CAREER_PREFER = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-job-want-4guide";


    //保存求职期望
    public static final String GATE_WAY_SAVE_CAREER_URL_SAVE_v2 = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-job-want-4guide.v2";
    //保存求职意向
    public static final String GATE_WAY_SAVE_CAREER_URL_SAVE_v3 = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-job-want-4guide.v3";
    //切换求职期望
    public static final String GATE_WAY_SWITCH_WITH_JOB_WANT = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.switch-with-job-want";
    //切换求职期望V2
    public static final String GATE_WAY_SWITCH_WITH_JOB_WANT_V2 = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.switch-with-job-want.v2";
    //保存工作状态和开始时间
    public static final String GATE_WAY_SAVE_WORK_STATUS_AND_START = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-work-status-start";
    //按名称屏蔽公司
    public static final String GATE_WAY_COMPANY_IGNORE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.shield-comp-save-by-name";
    //电话保护说明内容
    public static final String GATE_WAY_PRIVACY_DIALOG_CONTENTE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.profile.get-tel-protect-intro";
    //手机号隐私设置
    public static final String GATE_WAY_RESUME_PRIVACY_TITLE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.mobile-privacy-setting";


    //动态PING
    public static final String GATE_WAY_PING = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.ping-server";
    //获取html资源
    public static final String GATE_WAY_CREDIT_VERIFY_HTML = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.html-resource.get-html";
    //获取证件类型
    public static final String GATE_WAY_ID_TYPE = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.get-idcard-types";
    //加入黑名单
    public static final String GATE_WAY_ADD_BLACK_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.add-black-list";
    //移除黑名单
    public static final String GATE_WAY_REMOVE_BLACK_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.remove-black-list";
    //市区接口
    public static final String GATE_WAY_URL_CITY = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.double-layer-areas";
    /**
     * Single-layer area list, next to the double-layer one in GATE_WAY_URL_CITY. Both sit under
     * "com.calrero.pupa.const" on the gateway.
     */
    public static final String GATE_WAY_CHOICE_AREAS = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.areas";
    /**
     * Despite the GATE_WAY_ prefix, this endpoint goes to the eads host rather than
     * API_END_POINT_GATEWAY; only the path keeps the gateway's "/api/" plus dotted-name form. It
     * is the only reader of API_END_POINT_EADS, so that base and this field change together.
     * Changing the gateway base does not redirect feedback submission.
     */
    public static final String GATE_WAY_URL_SAVEFEEDBACK = API_END_POINT_EADS + "/api/com.calrero.saman.feedback.submit";
    //编辑简历保存语言
    public static final String GATE_WAY_SAVE_LANGUAGES = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-languages";

    /*以职位为主体进行tag推荐*/
    public static final String RESUME_SEARCH_WORK_RELATED_TAG_BY_JOBTITLE = API_END_POINT_GATEWAY + "/api/com.calrero.rune.search-work-related-tag-by-jobtitle";
    /*以职位为主体进行tag推荐*/
    public static final String RESUME_SEARCH_SUGGEST_PUB_JOB_RELATED_TAG_BY_JOBTITLE = API_END_POINT_TAG + "/api/com.calrero.rune.search-suggest-pub-job-related-tag-by-jobtitle";
    /* 以职位和场景为主体进行tag推荐 */
    public static final String RESUME_SEARCH_JOBTITLE_RELATED_TAG_BY_JOBTITLE_AND_SCENE = API_END_POINT_TAG + "/api/com.calrero.rune.search-jobtitle-related-tag-by-jobtitle-and-scene";
    /*设置推送全关*/
    public static final String GATE_WAY_UPDATE_PUSH_ALL_CLOSE = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.set-switch-all";
    //求职意向标签推荐
    public static final String GATE_WAY_SEARCH_WANTJOB_RELATED_TAG_BY_JOBTITLE = API_END_POINT_GATEWAY + "/api/com.calrero.rune.search-wantjob-related-tag-by-jobtitle";

    //求职期望完成状态
    public static final String GATE_WAY_GET_COMPLETION_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.resumeparse.get-completion-status";
    //求职期望标签提示弹窗关闭
    public static final String GATE_WAY_JOB_WANT_LABEL_WINDOW_CLOSE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.job-want-label-window-close";
    //求职期望标签提示弹窗检测条件
    public static final String GATE_WAY_JOB_WANT_LABEL_WINDOW_CHECK = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.job-want-label-window-check";
    //求职期望标签引导
    public static final String GATE_WAY_JOB_WANT_LABEL_WINDOW_CHECK_V2 = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.job-want-labels-guide";
    //附件简历提交
    public static final String GATE_WAY_START_ENCLOSURE_RESUME_SUBMIT = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.submit-file";
    //附件简历解析状态
    public static final String GATE_WAY_ENCLOSURE_RESUME_PARSE_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.resumeparse.get-parse-info";


    //简历诊断更多
    public static final String GATE_WAY_RESUME_DIAGNOSIS_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.resume-diagnosis-detail";
    //简历诊断忽略
    public static final String GATE_WAY_IGNORE_DIAGNOSIS_CARD = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.resume-diagnosis-ignore";


    //公司主页搜索
    public static final String GATE_WAY_SEARCH_COMP_BY_MAIN = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.search-comp-by-main";
    //职位管理职能,行业，职位 数据组
    public static final String GATE_WAY_ECOMP_HOMEPAGE_SEARCH_CONDITION = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.ecomp-homepage-search-condition";
    //按求职意向搜索职位
    public static final String GATE_WAY_SEARCH_JOB_BY_WANT = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.search-job-by-want";

    //职位信息筛选
    public static final String GATE_WAY_HUNTER_HOMEPAGE_SEARCH_CONDITION = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.hunter-homepage-search-condition";
    //猎头职位数据
    public static final String GATE_WAY_SEARCH_HUNTER_HOMEPAGE_JOB = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.search-hunter-homepage-job";

    //特殊搜索关键词配置
    public static final String GATE_WAY_SPECIAL_SEARCH_KEYS_CONFIGB = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.special-search-keys-config";
    ///HR主页职位列表搜索
    public static final String GATE_WAY_SEARCH_HR_HOMEPAGE_JOB = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.search-hr-homepage-job";
    ///HR主页搜索条件
    public static final String GATE_WAY_HR_HOMEPAGE_SEARCH_CONDITION = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.hr-homepage-search-condition";
    ///根据行业名称搜索职位
    public static final String GATE_WAY_SEARCH_JOB_BY_INDUSTRY = API_END_POINT_GATEWAY + "/api/com.calrero.searchfront4c.search-job-by-industry";


    //IM
    //保存微信号
    public static final String GATE_WAY_IM_SAVE_WE_CHAT = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.common.save-wechat";
    //获取图片及电话，微信的文字描述
    public static final String GATE_WAY_CONVERSATION_EXTRA_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.common.get-ext-infos";

    /**
     * 获取评测配置的接口
     */
    public static final String ASSESS_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.userh.assess.get-assess-config";

    //新增im常用语
    public static final String GATE_WAY_IM_COMMON_WORD_ADD = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.save-common-language";
    //更新im常用语
    public static final String GATE_WAY_IM_COMMON_WORD_UPDATE = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.update-im-common-language";
    //删除im常用语
    public static final String GATE_WAY_IM_COMMON_WORD_DELETE = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.delete-common-language";
    //上传im常用语
    public static final String GATE_WAY_IM_COMMON_WORD_UPLOAD = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.batch-save-common-language";

    //获取自动回复
    public static final String GATE_WAY_GET_CHAT_SETTING = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.sayhi.get-setting";
    //开启聊天
    public static final String GATE_WAY_CAN_SEND_POSITION_URL = API_END_POINT_GATEWAY + "/api/com.calrero.im.c.chat.open-chat";
    //发送简历
    public static final String GATE_WAY_IM_SEND_RESUME_TO_RECRUIT = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.send-resume";
    //检查是否有可以发送的默认语
    public static final String GATE_WAY_SPECIAL_FAVOR_CHECK = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.favor.try-get-default-context";
    //接受或拒绝交换手机
    public static final String GATE_WAY_IM_COMMON_AGREE_REFUSE = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.exchange.accept-refuse";
    //发起交换联系方式
    public static final String GATE_WAY_IM_EXCHANGE_CONTACT_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.exchangenew.exchange";
    //重新发起交换联系方式
    public static final String GATE_WAY_IM_EXCHANGE_RESEND_CONTACT_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.exchangenew.resend-exchange";
    //同意或拒绝交换联系方式
    public static final String GATE_WAY_IM_EXCHANGE_ACCEPT_OR_REFUSE = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.exchangenew.accept-refuse";

    ///输入状态上报
    public static final String GATE_WAY_IM_INPUTTING_REPORT = API_END_POINT_GATEWAY + "/api/com.calrero.im.core.input-report";

    //获取未签收消息
    public static final String GATE_WAY_GET_UNSIGN = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.unsign2";
    //获取聊天消息
    public static final String GATE_WAY_GET_HISTORY_MSG = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.get-chat-records";

    //删除对话
    public static final String GATE_WAY_DELETE_CONVERSION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.del-my-contact";
    //拉取对话
    public static final String GATE_WAY_IM_GET_CONVERSATION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.get-contact";
    //置顶对话
    public static final String GATE_WAY_IM_ADD_TOP_CONVERSATION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.add-top-contact";
    //清除消息
    public static final String GATE_WAY_CLEAR_MESSAGE = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.clear-chat";
    //获取自己的IMID
    public static final String GATE_WAY_GET_IM_ID = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.imid";
    //批量获取用户信息
    public static final String GATE_WAY_IM_USER_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.batch-get-user-infos";
    //获取地理位置
    public static final String GATE_WAY_IM_LOCATION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.common.get-map-info";
    //异步置顶对话
    public static final String GATE_WAY_IM_ASYNC_TOP_CONVERSATION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.batch-save-top-contact";
    //保存自动回复
    public static String GATE_WAY_SAVE_CHAT_SETTING = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.sayhi.save-setting";
    //消息已读
    public static final String GATE_WAY_MESSAGE_READED = API_END_POINT_GATEWAY + "/api/com.calrero.im.c.chat.readed";
    //发送消息
    public static final String GATE_WAY_SEND_MSG = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.send-push";
    //获取token
    public static final String GATE_WAY_GET_TOKEN = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.common.token";
    //修改对话时间
    public static final String GATE_WAY_GET_CONVERSION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.time-contact";
    //撤回消息
    public static final String GATE_WAY_URL_REVOKE_MSG = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.chat.revoke";
    ///取消置顶对话
    public static final String GATE_WAY_IM_DELETE_TOP_CONVERSATION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.contact.del-top-contact";
    //获取发送表情包
    public static final String GATE_WAY_IM_EMOTION = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.common.get-album-list";
    //获取IM表情包
    public static final String GATE_WAY_IM_EMOJI = API_END_POINT_GATEWAY + "/api/com.calrero.im.common.get-emoji-zip";


    //首页推荐职位接口
    public static final String GATE_WAY_MAIN_POSITION_RECOMMEND = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-home-recommend-job";
    //IM最新岗位接口
    public static final String GATE_WAY_POSITION_NEW_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.app-im-new-job";
    //今日匹配
    public static final String GATE_WAY_TODAY_MATCH = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-recommend-today";
    //投递成功的职位
    public static final String GATE_WAY_APPLY_SUCCESS_JOBS = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-apply-success-job";

    //投递成功后推荐
    public static final String GATE_WAY_APPLY_SUCCESS_JOBS_NEW = API_END_POINT_GATEWAY + "/api/com.calrero.strategy.flowtilt.app-apply-success-job";
    //可能感兴趣
    public static final String GATE_WAY_MAY_INTERESTED_JOB = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-may-interested-job";
    //职位推荐
    public static final String GATE_WAY_RECOMMEND_JOBS = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-recommend-pages";
    //获取默认招呼语
    public static final String GATE_WAY_GET_DEFAULT_SAY_HI_TEXT = API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.get-say-hi-message";
    //自定义消息接口
    public static final String GATE_WAY_SEND_CMD = API_END_POINT_GATEWAY + "/api/com.calrero.im.c.chat.send-cmd";


    //收藏职位列表页面
    public static final String GATE_WAY_COLLECT_POSITION_PATH = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.favourite.get-favourite-list";
    //职位详情页面
    public static final String GATE_WAY_JOB_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.job.job-detail";
    //获取职位二维码
    public static final String GATE_WAY_JOB_DETAIL_QRCODE = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.job.share";
    //取消收藏职位（学生）
    public static final String GATE_WAY_STUDENT_UN_COLLECT_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.campusjob.remove-favorite";
    //收藏职位（学生）
    public static final String GATE_WAY_STUDENT_COLLECT_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.campusjob.add-favorite";
    //公司其他职位（学生）
    public static final String GATE_WAY_STUDENT_COMPANY_OTHER_POSITION = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.campusjob.comp-other-jobs";
    //校招校园职位详情页面
    public static final String GATE_WAY_STUDENT_POSITION_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.campusjob.job-detail";
    //通过二维码分享职位 生成二维码
    public static final String GATE_WAY_GET_MINI_APP_QR_CODE = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.qrcode.share-job";
    //取消收藏
    public static final String GATE_WAY_JOB_DEL_COLLET = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.favourite.remove";
    //收藏职位
    public static final String GATE_WAY_JOB_COLLET = API_END_POINT_GATEWAY + "/api/com.calrero.job.capp.favourite.add";
    //获取评价信息
    public static final String GATE_WAY_LOAD_EVALUATION_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userh.get-assess-info";
    //评价提交
    public static final String GATE_WAY_SUBMIT_EVALUATION_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userh.assess-userh";
    //获取简历预览配置
    public static final String GATE_WAY_GET_PREVIEW_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.get-preview-config";

    // 生成个人简历文档
    public static final String GET_SELF_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.sphinx.generate-doc";
    //面试邀约状态栏
    public static final String GATE_WAY_INTERVIEW_STATUS_BAR = API_END_POINT_GATEWAY + "/api/com.calrero.td.video.interview-invitation-tip";
    //获取发现页猎头精选
    public static final String GATE_WAY_DISCOVER_HOME_HUNTER = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.app-hunter-interest";
    //自定义标签校验
    public static final String CHECK_CUSTOM_TAG_FORMAT = API_TAG + "/api/com.calrero.rune.check-custom-tag-format";

    //不感兴趣接口相关
    //获取反馈原因
    public static final String GATE_WAY_NEGATIVE_FEEDBACK_REASON = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-get-negative-feedback-reason";
    //提交反馈
    public static final String GATE_WAY_NEGATIVE_FEEDBACK = API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.app-negative-feedback";
    //日志上传
    public static final String GATE_WAY_LOGGER = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.app.upload-log";

    /**
     * 拉取分域接口
     */
    public static final String GATE_WAY_DOMAIN_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.domain-config";

    /**
     * 拉取聊天toKen
     */
    public static final String GATE_WAY_CHAT_TOKEN = API_END_POINT_GATEWAY + "/api/com.calrero.im.c.chat.media-token";

    /**
     * 获取猎头评测配置接口
     */
    public static final String GATE_WAY_HUNTER_EVALUATION_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.userh.assess.get-assess-config";
    /**
     * 拉取评测任务
     */
    public static final String GATE_WAY_HUNTER_EVALUATION_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.userh.assess.get-assess-info";
    /**
     * 提交评测信息
     */
    public static final String GATE_WAY_HUNTER_EVALUATION_SUBMIT = API_END_POINT_GATEWAY + "/api/com.calrero.userh.assess.save-assess-record";

    // 发现页消息提醒
    public static final String DISCOVER_HOME_NEWS = API_END_POINT_APIBLADE + "/api/com.calrero.findpage.message.remind";
    /**
     * Web page link on the m-blade host built from DOMAIN_LP, not an API endpoint. It sits beside
     * DISCOVER_HOME_NEWS but does not extend API_END_POINT_APIBLADE, so the message API and this
     * page can move independently; they share a domain only because both read DOMAIN_LP. It has no
     * query string and no format specifiers, so any parameters would start with "?".
     */
    public static final String NEWS_WEBURL = "https://m-blade" + DOMAIN_LP + "/v/view-mymessage";

    //获取附近地址接口
    public static final String GET_NEARBY_ADDRESS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.get-nearby-address";
    //保存附近地址接口
    public static final String SAVE_NEARBY_ADDRESS = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.save-nearby-address";

    //获取作品集
    public static final String GATE_WAY_RESUME_GET_PORTFOLIO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-portfolio";
    //保存作品集显示状态
    public static final String GATE_WAY_RESUME_SAVE_PORTFOLIO_SECRET = API_END_POINT_GATEWAY + "/api/com.calrero.usercx.privacy.save-portfolio-secret";
    //保存作品集图片
    public static final String GATE_WAY_RESUME_SAVE_PORTFOLIO_PICTURES = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-portfolio-pictures";
    //保存作品集链接
    public static final String GATE_WAY_RESUME_SAVE_PORTFOLIO_LINK = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-portfolio-links";

    //双向聊天检查
    public static final String GATE_WAY_IM_DOUBLE_CHECK = API_END_POINT_GATEWAY + "/api/com.calrero.im.c.chat.double-chat";

    //保存求职期望弹框 标签
    public static final String GATE_WAY_SAVE_JOB_WANT_LABELS = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.app.save-job-want-labels";

    //工作职责引导判断
    public static final String GATE_SHOW_WORK_DUTY_GUIDE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.check-work-duty";

    //检测工作经历状态
    public static final String CHECK_WORK_STATUS = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.check-work-status";

    //校园APP tab配置
    public static final String GATE_WAY_CAMPUS_APP_TAB_CONFIG = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.campus-app-tab-config";

    // 添加作品集文件
    public static final String GATE_WAY_SAVE_PORTFOLIO_FILE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-portfolio-file";
    // 设置用户附件简历
    public static final String GATE_WAY_SAVE_ATTACHMENT_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.save-attachment-resume";

    //聊天页敏感词提示卡片
    public static final String GATE_WAY_REPORT_CLICK_SENSITIVE = API_END_POINT_GATEWAY + "/api/com.calrero.im.common.click-sensitive-card";

    // 获取用户附件简历
    public static final String GATE_WAY_GET_ATTACHMENT_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-attachment-resume";
    //引导更新简历
    public static final String GATE_WAY_USER_RETURN_GUIDE_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.guide-updating-resume";

    //app主题皮肤
    public static final String APP_THEME = API_END_DOK + "/api/com.calrero.bd.app.get-theme-config";

    //同步附件简历
    public static final String GATE_WAY_GET_SYNC_RESUME = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.attachment.sync-resume";
    //同步卡片
    public static final String GATE_WAY_GET_SYNC_CARD = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.attahcment.get-sync-card";
    /**
     * Gateway endpoint under "com.calrero.cresume" directly, outside the "attachment" sub-path used
     * by the sync endpoints around it.
     */
    public static final String GATE_WAY_GET_POP_WINDOW = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.pop-window";
    /**
     * Sits directly under "com.calrero.cresume", like GATE_WAY_GET_POP_WINDOW just above, and not
     * under the attachment sub-path used by the sync endpoints around it. Like every gateway
     * endpoint, it is fixed once at class initialization from API_END_POINT_GATEWAY.
     */
    public static final String GATE_WAY_GET_CALLBACK_WINDOW = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.callback-window";

    //同步简历是否需要用户确认
    public static final String GATE_WAY_GET_NEED_CONFIRM_RESUME_INFO = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.attachment.need-confirm-resumeinfo";
    //获取同步反馈
    public static final String GATE_WAY_GET_SYNC_FEEDBACK = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-feedback";
    //提交反馈
    public static final String GATE_WAY_SUBMIT_SYNC_FEEDBACK = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.submit-feedback";

    //用户附件简历更新记录确认接口
    public static final String CONFIRM_RESUMEINFO_ITEM = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.attachment.confirm-resumeinfo-item";

    //简历文本相关内容校验
    public static final String GATE_WAY_RESUME_TEXT_VALIDATE = API_END_POINT_GATEWAY + "/api/com.calrero.cresume.check-content";


}
