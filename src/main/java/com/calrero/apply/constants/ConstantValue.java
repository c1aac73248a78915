/*
 * Collects web page addresses as interface constants, which are implicitly public static final.
 * Each is built by concatenation, either from a host prefix plus BaseUrlConstants.DOMAIN_LP or
 * from Global.BASE_EVEVT_URL plus a path, so changing either base value moves every page built on
 * it.
 */
package com.calrero.apply.constants;

import com.calrero.apply.Global;
import com.calrero.base.constant.BaseUrlConstants;

public interface ConstantValue {
    String ADD_V_HELP_URL = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/v/helpH5";

    String H5_INTERVIEW_COACH = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/v/view-coachintro/?utm_source=msjlqz&imscid=R000014120";

    String H5_CREDIT = Global.BASE_EVEVT_URL + "/credit/my-page";

    String VERIFY_AND_RIGHT = Global.BASE_EVEVT_URL + "/recruit/certify-privilege";

    String KNOW_DETAIL = Global.BASE_EVEVT_URL + "/recruit/elite-phone-card";

    String INVITE_APPLY_CARD = Global.BASE_EVEVT_URL + "/recruit/invite-apply-card";
    /**
     * Ends in "?" like SHOW_LENS_DETAIL, so text appended to it is read directly as the query
     * string without adding a separator.
     */
    String SHOW_LENS_INTRO = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/lens/intro/?";//简历镜头能力介绍
    String SHOW_LENS_INTRO_NEW = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/lens/readme";//简历镜头能力介绍new
    String SHOW_LENS_DETAIL = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/lens/detail?";//简历镜头监控详情

    /**
     * Ends in "ocrSource=", so a value appended to it becomes that parameter's value.
     */
    String OCR_INTRODUCTION = Global.BASE_EVEVT_URL + "/appconnection/ocr-intro/?ocrSource=";

    String SHARE_ALL_POSITION = Global.BASE_EVEVT_URL + "/recruit/activity-recruitself-index";// 活动

    /**
     * Already carries a query and ends in "&", so further parameters can be concatenated straight
     * on.
     */
    String GOLD_CARD_DELIVER_SUCCESS = "https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-pricelist?imscid=R000019869&";//投递成功页面：立即开通

    String GOLD_CARD_MY_FRAGMENT = "https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-intro?utm_content=wodejinka&imscid=R000014259";//我的页面：开通金卡

    String RESUME_ADVISER_MY_FRAGMENT = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/view-intro?utm_content=wode&imscid=R000014246";// 我的简历顾问

    String RESUME_ADVISER_SECRETARY = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/v/view-intro?imscid=R000014251&utm_content=xiaomishu";// 小秘书简历顾问

    String CAREER_CONSULT = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/v/view-careerintro?utm_source=sxzxfx&imscid=R000013672";// 事业咨询

    String CRIME_VERIFY_BUY = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/credit/3in1-buy";

    String CANCEL_THE_ACCOUNT = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/account/off/introduction";// 注销账号须知
}
