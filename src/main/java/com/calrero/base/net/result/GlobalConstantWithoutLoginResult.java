/*
 * Holds the constants that can be fetched without logging in.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.base.bean.HomePageConfigForm;
import com.calrero.base.bean.LanguageListBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data groups name-code lists for political status, application states, the three kinds of report
 * reason, contact times and contact limits. It also holds the language lists in Chinese and
 * English, a hotline string, a photo frame map, and keyed reason maps, plus the home page config.
 */
public class GlobalConstantWithoutLoginResult extends BaseResult {
    public Data data;

    /**
     * This class extends CacheVersion and is Serializable, so the whole set can be stored with its
     * version. The two Map-of-list fields group their NameCodeBean reasons under string keys, and
     * photoFrames maps string keys to string values.
     */
    public static class Data extends CacheVersion implements Serializable {
        /**
         * 政治状态列表
         */
        public List<NameCodeBean> politicalStatus;
        /**
         * 申请状态
         */
        public List<NameCodeBean> applyStatuses;
        /**
         * 投诉企业原因
         */
        public List<NameCodeBean> reportCompany;
        /**
         * 投诉职位原因
         */
        public List<NameCodeBean> reportJob;
        /**
         * 投诉个人原因
         */
        public List<NameCodeBean> reportUser;
        /**
         * 联系时间
         */
        public List<NameCodeBean> contactTime;
        /**
         * 屏蔽联系我答案
         */
        public List<NameCodeBean> contactLimit;
        /**
         * 消费者热线
         */
        public String consumerHotline;
        /**
         * 创建/修改简历，语言列表
         */
        public List<LanguageListBean> zhLanguages;
        /**
         * 创建/修改简历功能——英文版语言种类
         */
        public List<LanguageListBean> enLanguages;
        /**
         * 英文版政治状态
         */
        public List<NameCodeBean> enPoliticalStatus;
        /**
         * 头像框Map
         */
        public Map<String, String> photoFrames;
        /**
         * 职位不感兴趣反馈原因
         */
        public Map<String, List<NameCodeBean>> jobUninterestedReasons;
        /**
         * 首页产品配置
         */
        public HomePageConfigForm homePageConfig;
        /**
         *  简历屏蔽HR原因
         */
        public Map<String, List<NameCodeBean>> resHideReason;
    }
}
