/*
 * Lists the server response codes the client matches against, grouped into job-publish rejections,
 * a share-blocking code, job authentication step codes and general network errors. Every code is
 * kept as a string, so a match must compare string values, and a numeric code has to be converted
 * first. Constant names end in the code value itself, which lets a reader find a code by number.
 * The class is final with a private constructor, so it only serves as a namespace.
 */
package com.calrero.recruit.util;

/**
 * 通用响应码
 */

public final class ConstantCode {

    // 该职位类型，是否已经存在该用户发布中的职位 ? 就不能发布
    public static final String SALE_LEADS_TYPE_100434 = "100434";
    // 职位不存在,或者用户没有改职位的操作权限
    public static final String SALE_LEADS_TYPE_100436 = "100436";
    // 是否中介，暂不开发
    public static final String SALE_LEADS_TYPE_100437 = "100437";
    //公司所在地被校验信息不合法
    public static final String SALE_LEADS_TYPE_100441 = "100441";
    //职位描述周边，存在敏感UI
    public static final String SALE_LEADS_TYPE_100443 = "100443";
    //公司名称不合法
    public static final String SALE_LEADS_TYPE_100454 = "100454";

    /**分享屏蔽码*/
    public static final String SHARE_SHIELD_CODE_FOR_SHARE = "11001";

    /****************************JOB AUTH TYPE********************************/
    //二次实名认证(认证类型)
    //必须关注公众号，才能继续
    public static final String JOB_AUTH_TYPE_0 = "0";
    //账号关注已达上限次
    public static final String JOB_AUTH_TYPE_3 = "3";
    //二次实名认证失败
    public static final String JOB_AUTH_TYPE_4 = "4";
    //请绑定手机号，获取验证码
    public static final String JOB_AUTH_TYPE_7 = "7";
    //调用手机号迷惑用户接口
    public static final String JOB_AUTH_TYPE_19 = "19";
    //账号关注已经成功
    public static final String JOB_AUTH_TYPE_20 = "20";
    //超过公众号绑定手机号申请次数上限
    public static final String JOB_AUTH_TYPE_21 = "21";
    //验证码过期
    public static final String JOB_AUTH_TYPE_22 = "22";
    //验证码错误
    public static final String JOB_AUTH_TYPE_23 = "23";
    //二次实名用户认证失败，且没有绑定手机号
    public static final String JOB_AUTH_TYPE_24 = "24";
    //五色开，a.是真实用户 or
    // b.b端用户是真实用户并且名下有手机相关约束的猎企用户
    public static final String JOB_AUTH_TYPE_25 = "25";
    // a（b）端用户没有上传身份证，请上传身份证
    // b端用户1分钟后，重新拉取该接口，等待工作人员处理
    public static final String JOB_AUTH_TYPE_26 = "26";
    // 需要提交身份信息：姓名和银行卡号或姓名身份证
    public static final String JOB_AUTH_TYPE_27 = "27";
    // 身份证实名认证未通过 重新提交
    public static final String JOB_AUTH_TYPE_28 = "28";
    // 身份证校验失败关注微信，需要二次实名
    public static final String JOB_AUTH_TYPE_29 = "29";
    // 用户不是真实用户，弹出webview
    public static final String JOB_AUTH_TYPE_30 = "30";
    // 老职位刷新，进入7-31进行就业决策人实名和资质认证，已提交待工作人员审核
    public static final String JOB_AUTH_TYPE_31 = "31";
    // 已成功通过就业决策人资质认证，并处于12小时有效期内，刷新成功
    public static final String JOB_AUTH_TYPE_33 = "33";


    /**
     * Private constructor keeps the class from being instantiated.
     */
    private ConstantCode(){

    }

    /**
     * 网络请求错误通用错误码
     */
    public static final String NET_ERROR_CODE_20009 = "20009";
    /**
     * Network error codes with no description here; the doc on NET_ERROR_CODE_20009 above covers
     * the group.
     */
    public static final String NET_ERROR_CODE_4002 = "4002";
    public static final String NET_ERROR_CODE_4003 = "4003";
    public static final String NET_ERROR_CODE_4012 = "4012";
    public static final String NET_ERROR_CODE_4013 = "4013";
    public static final String NET_ERROR_CODE_6003 = "6003";
    public static final String NET_ERROR_CODE_6008 = "6008";
    public static final String NET_ERROR_CODE_6015 = "6015";
    public static final String NET_ERROR_CODE_6018 = "6018";
    public static final String NET_ERROR_CODE_6019 = "6019";
    public static final String NET_ERROR_CODE_6020 = "6020";
    public static final String NET_ERROR_CODE_6021 = "6021";
    public static final String NET_ERROR_CODE_6022 = "6022";
    public static final String NET_ERROR_CODE_6023 = "6023";
    public static final String NET_ERROR_CODE_6014 = "6014";
    public static final String NET_ERROR_CODE_6030 = "6030";
    /**
     * The list is not in numeric order (6014 follows 6023, 20007 sits apart from 20009), so search
     * by value before adding a code to avoid defining the same code twice.
     */
    public static final String NET_ERROR_CODE_20007 = "20007";
    /**
     * 4010：登录态失效
     */
    public static final String NET_ERROR_CODE_4010 = "4010";
    /**
     * 4011：无操作权限
     */
    public static final String NET_ERROR_CODE_4011 = "4011";
    public static final String NET_ERROR_CODE_4014 = "4014";
    /**
     * 融分key(4016，分期开通且修改信息才会有的code)
     */
    public static final String NET_ERROR_CODE_4016 = "4016";



}
