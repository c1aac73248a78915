package com.calrero.resume.net.result;

import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 项目经历编辑获取结果类
 */
public class ProjectInfoResult extends BaseResult {
    public Data data;

    /**
     * Unlike the education, language and work results, no item count comes with this record.
     */
    public static class Data {
        public ProjectInfoBean data;
    }
}
