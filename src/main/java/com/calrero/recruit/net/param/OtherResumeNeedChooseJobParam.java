/*
 * Request parameter identifying a job, the opposite user and a source, with optional greeting data
 * in hasSayHi, _sayHiMsg and _ext.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.HashMap;
import java.util.Map;

public class OtherResumeNeedChooseJobParam extends BaseParamBean {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String oppsiteUserId;
    @Parma
    public String source;
    @Parma
    public boolean hasSayHi;
    @Parma
    public Map<String, Object> _ext;
    @Parma
    public String _sayHiMsg;

    /**
     * Short form: hasSayHi is false, _ext is null, and _sayHiMsg keeps its default of null.
     */
    public OtherResumeNeedChooseJobParam(long jobId, String jobKind, String oppsiteUserId, String source) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.oppsiteUserId = oppsiteUserId;
        this.source = source;
        this.hasSayHi = false;
        this._ext = null;
    }


    /**
     * Full form. Unlike the short constructor, it never leaves _ext null: a null ext is replaced
     * with a new empty HashMap, and a non-null map is kept by reference.
     */
    public OtherResumeNeedChooseJobParam(long jobId, String jobKind, String oppsiteUserId, String source, boolean hasSayHi, String sayHiMsg, Map<String, Object> ext) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.oppsiteUserId = oppsiteUserId;
        this.source = source;
        this.hasSayHi = hasSayHi;
        //ext为空时传空Map
        if (ext == null) {
            this._ext = new HashMap<>();
        } else {
            this._ext = ext;
        }
        this._sayHiMsg = sayHiMsg;
    }
}
