/*
 * Holds the special search keyword configuration as a list of SpecialSearchKeysBean entries.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.SpecialSearchKeysBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 获取特殊关键字配置
 */
public class SpecialSearchKeysConfigResult extends BaseResult {
    public SpecialSearchKeys data;

    public class SpecialSearchKeys {
        public List<SpecialSearchKeysBean> specialSearchKeys;
    }
}
