/*
 * Response bean that adds a PortfolioFileDtoBean payload, named by its fully qualified type, to
 * BaseResult.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @desc Function: 附件简历上传的结果类
 */
public class AttachmentResumeResult extends BaseResult {
    public com.calrero.base.bean.PortfolioFileDtoBean data;
}
