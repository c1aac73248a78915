/*
 * Groups filter tags three ways: two CommonTagDto groups of NameCodeModel entries and one
 * JobTagDto group of FilterTagDetailDto job entries, each group with its own title.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IMFiltrateTagsResult extends BaseResult {

    public Data data;

    public static class Data {
        public CommonTagDto msgStatus;
        public CommonTagDto msgSource;
        public JobTagDto chatJob;
    }

    public static class JobTagDto {
        public String tagTitle;
        public List<FilterTagDetailDto> jobTagDetailDtos;
    }

    public static class FilterTagDetailDto {
        public long jobId;
        public String jobKind;
        public String jobName;
        public String dqName;

        public FilterTagDetailDto() {
        }

        /**
         * Sets id, kind and name only; dqName stays null, as do all fields with the no-argument
         * constructor, which is kept because declaring this one removes Java's default.
         */
        public FilterTagDetailDto(long jobId, String jobKind, String jobName) {
            this.jobId = jobId;
            this.jobKind = jobKind;
            this.jobName = jobName;
        }
    }

    public static class CommonTagDto {
        public String tagTitle;  // 标题
        public List<NameCodeModel> nameCodeFormDtos;
    }
}
