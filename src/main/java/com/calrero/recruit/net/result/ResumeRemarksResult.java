/*
 * Returns a list of remarks on a resume, paged by hasNext plus a numeric nextCursor rather than by
 * a page number. Each ResumeRemarkBean carries the author's name and photo, string timestamps, the
 * text, integer type and result codes, and two permission flags.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResumeRemarksResult extends BaseResult {
    public Data data;

    public static class Data {
        public long totalCount;
        public boolean hasNext;
        public long nextCursor;
        public List<ResumeRemarkBean> list;
    }

    public static class ResumeRemarkBean {
        public String name;
        public String ephoto;
        public String modifyTime;
        public String createTime;
        public String context;
        public int    commentType;
        public int    assessmentResult;
        public long   id;
        public boolean    canDelete;
        public boolean    userSelf;
    }
}
