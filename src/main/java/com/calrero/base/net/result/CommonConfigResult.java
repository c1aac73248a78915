/*
 * Holds common configuration cached with a version. Each configurable entry in Data reuses the
 * same pair of a display title and a link.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class CommonConfigResult extends BaseResult {

    public Data data;

    /**
     * This is a pair of display text and target link, used for both the resume title edit entry
     * and the target job entry.
     */
    public static class BasicFunctionForm {
        /**
         * 展示文案
         */
        public String title;
        /**
         * 页面跳转地址
         */
        public String link;
    }

    /**
     * Extends CacheVersion and is Serializable, so the configuration can be stored along with its
     * version.
     */
    public static class Data extends CacheVersion implements Serializable {
        /**
         * 修改简历工作经历或教育经历title
         */
        public BasicFunctionForm modifyJobtitle;
        /**
         * 目标职位入口配置
         */
        public BasicFunctionForm seekJobConfig;
    }
}
