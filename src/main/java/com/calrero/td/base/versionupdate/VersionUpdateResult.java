/*
 * Version-check response; VersionUpdateManager treats a null data the same as a failed check.
 */
package com.calrero.td.base.versionupdate;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 版本更新结果参数
 */
public class VersionUpdateResult extends BaseResult {
    public VersionUpdateBean data;//返回数据
}
