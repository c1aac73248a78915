/*
 * Holds one int field per global constant group, usable without login. getDefault sets every field
 * to 1. An object from the implicit constructor leaves them all at the int default 0.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class GlobalConstantWithoutLoginParam extends BaseParam {

    @Parma
    public int contactLimit;
    @Parma
    public int contactTime;
    /**
     * 民族
     */
    @Parma
    public int nationalities;
    /**
     * The en-prefixed fields sit beside their unprefixed counterparts, and getDefault sets them
     * the same way.
     */
    @Parma
    public int enNationalities;
    /**
     * 籍贯
     */
    @Parma
    public int hukous;
    @Parma
    public int enHukous;
    /**
     * 求职状态
     */
    @Parma
    public int applyStatuses;
    /**
     * 不感兴趣原因
     */
    @Parma
    public int jobUninterestedReasons;
    /**
     * 举报人，职位，公司
     */
    @Parma
    public int reportUser;
    @Parma
    public int reportJob;
    @Parma
    public int reportCompany;
    /**
     * 政治面貌
     */
    @Parma
    public int politicalStatus;
    @Parma
    public int enPoliticalStatus;
    @Parma
    public int languageStatus;
    /**
     * 简历隐藏原因
     */
    @Parma
    public int resHideReason;
    /**
     * 快捷回复语
     */
    @Parma
    public int quickReplyWords;
    /**
     * 头像挂件
     */
    @Parma
    public int photoFrame;
    /**
     * 客服电话
     */
    @Parma
    public int consumerHotline;
    @Parma
    public int homePageConfig;

    /**
     * Sets all 19 fields to 1. A newly added field must also be set here, or it goes out as 0.
     */
    public static GlobalConstantWithoutLoginParam getDefault() {
        GlobalConstantWithoutLoginParam globalConstantParam = new GlobalConstantWithoutLoginParam();
        globalConstantParam.contactLimit = 1;
        globalConstantParam.contactTime = 1;
        globalConstantParam.nationalities = 1;
        globalConstantParam.enNationalities = 1;
        globalConstantParam.hukous = 1;
        globalConstantParam.enHukous = 1;
        globalConstantParam.applyStatuses = 1;
        globalConstantParam.jobUninterestedReasons = 1;
        globalConstantParam.reportUser = 1;
        globalConstantParam.reportJob = 1;
        globalConstantParam.reportCompany = 1;
        globalConstantParam.politicalStatus = 1;
        globalConstantParam.enPoliticalStatus = 1;
        globalConstantParam.languageStatus = 1;
        globalConstantParam.resHideReason = 1;
        globalConstantParam.quickReplyWords = 1;
        globalConstantParam.photoFrame = 1;
        globalConstantParam.homePageConfig = 1;
        globalConstantParam.consumerHotline = 1;
        return globalConstantParam;
    }

    /**
     * No field is checked, so even an all-zero object passes.
     */
    @Override
    public boolean isParamValid() {
        return true;
    }


}
