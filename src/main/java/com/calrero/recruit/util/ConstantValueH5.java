/*
 * Holds the addresses of embedded H5 pages, each built when the class loads from a subdomain
 * prefix, LPHttpApi.LP_DOMAIN and a path. Several templates carry bracketed placeholders such as
 * [jobId], [jobKind], [userId], [userType], [canGoBack] and [imscid], which a caller must replace
 * before loading. The agreement pages are SECURITY_DOMAIN_PRE plus a type code, because that
 * prefix ends in agreementType=; AUTH_MORE_PROBLEM likewise ends in source= and expects a value to
 * be appended. Most fields are non-final statics, and reassigning SECURITY_DOMAIN_PRE later does
 * not change the agreement addresses already built from it.
 */
package com.calrero.recruit.util;

/**
 * 内嵌 h5的地址
 */
public class ConstantValueH5 {

    /**打开快投订单*/
    public static String OPEN_QUICK_APPLICATION = "https://m-crecruit." + LPHttpApi.LP_DOMAIN+ "/jipin/buyservice?isBanner=true&canGoBack=1&jobId=[jobId]&jobKind=[jobKind]";


    /**
     * 致电联系
     * 使用h5快投下单页的接口，包括订单信息等
     * 需要的参数
     * userType,userId
     */
    public static String FAST_CHAT = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/fastchat/buyservice?isBanner=true&canGoBack=1&ecTargetUserId=[userId]&userType=[userType]";


    /**
     * 刷新职位
     * 使用h5快投下单页的接口，包括订单信息等
     * jobId	String	必填	职位id
     * jobKind	String	必填	职位kind
     */
    public static String JOB_REFRESH = "https://m-crecruit." + LPHttpApi.LP_DOMAIN
            + "/jobrefresh/buyservice?isBanner=true&canGoBack=1&jobId=[jobId]&jobKind=[jobKind]";


    /**
     * 发布普通职位
     */
    public static String H5_PUBLISH_JOB="https://m-crecruit." + LPHttpApi.LP_DOMAIN+"/cjob/v3/job-guide";

    /**
     * 我的招聘主页
     */
    public static String MINE_RECRUIT_HOME_PAGE = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/recruit/activity-recruitself-index";

    /**
     * 五星、急聘购买h5
     */
    public static String HOT_JOB="https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/hotjob/buyserviceandroid?isBanner=false&canGoBack=[canGoBack]&jobId=[jobId]&jobKind=[jobKind]&imscid=[imscid]";

    /**绑定致电平台手机号*/
    public static String BIND_LIEPINTONG = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/bind/to-bind-e";


    /**
     * 购买会员h5页面
     */
    public static String BUY_VIP = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/upgrade/opening?canGoBack=0&autoRefresh=2&isBanner=true&bannerType=0&imscid=R000274128";

    /**
     * No placeholders or query string, so the address can be loaded as is, and any extra parameter
     * must start with ? rather than &.
     */
    public static String INVOICE = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/invoice/to-invoice-order";

    public static String CANCEL_AN_ACCOUNT = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/fe/index/to-account-logout";

    public static String MY_CERTIFY_COMP = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/credit/mycertifycomp";

    /**
     * Its query fixes showTransparencyTitle=false and autoRefresh=1, while BUY_VIP and OPEN_VIP
     * use autoRefresh=2.
     */
    public static String CLOUD_CALL_SETTINGS = "https://m-crecruit." + LPHttpApi.LP_DOMAIN
            + "/cloudphone/home?showTransparencyTitle=false&autoRefresh=1";

    public static String PERSONAL_PAGE = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/recruit/redirect";

    /**
     * Same path and query as BUY_VIP except for the imscid value, and final, whereas BUY_VIP is
     * not.
     */
    public static final String OPEN_VIP = "https://m-crecruit." + LPHttpApi.LP_DOMAIN
            + "/upgrade/opening?canGoBack=0&autoRefresh=2&isBanner=true&bannerType=0&imscid=R000265106";

    /**
     * 合规文案需要以这个h5为准。
     */
    public final static String JOB_SHARE_INTRODUCE = "https://wow." + LPHttpApi.LP_DOMAIN + "/t1008095/bc5e77ff.html";

    /**预发请求安全检测*/
    public static String SECURITY_DOMAIN_PRE = "https://wow." + LPHttpApi.LP_DOMAIN + "/t1008237/index.html?mscid=Fb1dVVx_&agreementType=";

    /**集团企业客户经理授权委托书*/
    public static String LP_ENTERPRISE_ACCOUNT_MANAGER_AGREEMENT = SECURITY_DOMAIN_PRE + "A0010";

    /**
     * 付费协议
     */
    public static String LP_PAY_ARGUMENT = SECURITY_DOMAIN_PRE + "A0004";

    /**
     * 职位发布开放协议
     */
    public static String LP_PUBLISH_OPEN_ROLE = SECURITY_DOMAIN_PRE + "A0003";

    /**
     * 在职认证服务协议
     */
    public static final String REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT = SECURITY_DOMAIN_PRE + "A0009";

    /**
     * 实名复查服务协议
     */
    public static final String REAL_NAME_RECHECK_AGREEMENT = SECURITY_DOMAIN_PRE + "A0020";

    /**
     * 用户协议
     */
    public static String USER_ARGUMENT = SECURITY_DOMAIN_PRE + "A0001";
    /**
     * 业务管理人系统隐私协议
     */
    public static String PRIVACY_PROTOCOL = SECURITY_DOMAIN_PRE + "A0002";


    /**
     * 公益招聘发布
     */
    public static String BEIDIAO_PUBLISH="https://m-msk."+ LPHttpApi.LP_DOMAIN+"/beidiao/publish?canGoBack=0&isBanner=true&bannerType=1";

    /**
     * 我的黑名单
     */
    public static final String BLACK_LIST = "https://m-c." + LPHttpApi.LP_DOMAIN + "/blacklist-record";

    /**
     * 投诉举报的地址
     */
    public static final String REPORT_PAGE = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/complaint";

    /**
     * Has no query string, so parameters must be appended starting with ? rather than &.
     */
    public static String DISSOLVE_REALNAME = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/dissolverealname";

    /**更多问题弹框页*/
    public final static String AUTH_MORE_PROBLEM = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/feedback/question-list?source=";

}
