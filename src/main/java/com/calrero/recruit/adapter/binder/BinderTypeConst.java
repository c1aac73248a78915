package com.calrero.recruit.adapter.binder;

/**
 * 类说明：类型绑定的常量
 */
public class BinderTypeConst {
    //基础型
    //文本时间
    public static final int TIME = 1;
    //文本
    public static final int TEXT = 2;
    //图片
    public static final int IMG = 3;
    //声音
    public static final int VOICE = 4;
    //通知
    public static final int NOTICE = 5;
    //位置
    public static final int LOCATION = 6;
    //简历卡片
    public static final int RESUME_CARD_NEW = 7;
    //职位卡片
    public static final int POSITION_NEW = 9;
    //传统职位卡片
    public static final int POSITION_TRADITIONAL_NEW = 10;
    //发送候选人名片
    public static final int USER_CARD = 11;
    //提示
    public static final int COMMON_PHRASE_HINT = 12;
    //警告
    public static final int ALERT = 13;
    //发送候选人名片--新
    public static final int USER_CARD_SEND = 14;
    //微信名片
    public static final int WE_CHAT_CARD = 15;
    //已撤回
    public static final int REVOKED_NOTI = 16;
    //引导绑定手机号
    public static final int CARD_TYPE_201 = 201;
    //通知置顶
    public static final int CARD_TYPE_203 = 203;
    //图片式按钮卡片
    public static final int IMAGE_BUTTON_CARD = 208;
    //登录失效
    public static final int CARD_TYPE_210 = 210;
    //翻译中
    public static final int CARD_TYPE_211 = 211;
    //求立即下单
    public static final int CARD_TYPE_209 = 209;
}
