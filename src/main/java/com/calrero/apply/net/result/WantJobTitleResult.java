/*
 * data splits JobWantDto entries into two lists, valid and invalid, and either can be null.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class WantJobTitleResult  extends BaseResult{
    public ResultData data;

    public static class ResultData{
        public List<JobWantDto> validExpects;
        public List<JobWantDto> invalidExpects;
    }
}
