/*
 * Builds a feedback payload nested in one FeedBackInfo object. The constructor creates it and
 * presets five numeric fields, and setAttachments turns id strings into FileInfo entries; callers
 * fill context, scenes and labels on feedbackVo afterwards.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;
import java.util.List;

public class FeedBackParam extends BaseParamBean {

    @Parma
    public FeedBackInfo feedbackVo;

    public FeedBackParam() {
        feedbackVo = new FeedBackInfo();
        // These fixed values are written into every new instance; string fields stay null until
        // set.
        feedbackVo.issueType = 4;
        feedbackVo.firstTypeId = 47;
        feedbackVo.needFillSensitiveInfo = 1;
        feedbackVo.role = 2;
        feedbackVo.source = 2;
    }

    public void setAttachments(List<String> attachments) {
        // Replaces any earlier list on each call; a null argument leaves an empty list, and before
        // the first call attachments is null.
        feedbackVo.attachments = new ArrayList<>();
        if (null != attachments) {
            for (String lpfsId : attachments) {
                feedbackVo.attachments.add(new FileInfo(lpfsId));
            }
        }
    }

    public static class FeedBackInfo {
        @Parma
        public List<FileInfo> attachments;
        @Parma
        public String context;
        @Parma
        public String feedbackScenes;
        @Parma
        public long firstTypeId;
        @Parma
        public String issueLabels;
        @Parma
        public int issueType;
        @Parma
        public int needFillSensitiveInfo;
        @Parma
        public int role;
        @Parma
        public int source;
    }

    public static class FileInfo {
        public String lpfsId;

        public FileInfo(String lpfsId) {
            this.lpfsId = lpfsId;
        }
    }
}
