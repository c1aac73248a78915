package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 候选人蒙层结果模型
 */
public class CandidateDialogResult extends BaseResult {
}
