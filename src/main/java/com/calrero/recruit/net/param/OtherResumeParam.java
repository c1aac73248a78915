/*
 * Request parameter for viewing a resume. It combines apply, resume, scene and viewer identifiers
 * with a nested InfoFrom object in bsData.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OtherResumeParam extends BaseParamBean {
    @Parma
    public long applyId;
    @Parma
    public String resId;
    @Parma
    public long sceneId;
    @Parma
    public String source;
    @Parma
    public InfoFrom bsData;
    @Parma
    public String viewScene;
    @Parma
    public String usercId;

    /**
     * Nested Parma object carrying the job and search context. It extends BaseParamBean like the
     * outer class, and its fields stay at 0 or null until a caller sets them.
     */
    public static class InfoFrom extends BaseParamBean {
        @Parma
        public long jobId;
        @Parma
        public String jobKind;
        @Parma
        public long colleagueShareId;
        @Parma
        public String searchDqCode;
        @Parma
        public String searchWord;
    }
}
