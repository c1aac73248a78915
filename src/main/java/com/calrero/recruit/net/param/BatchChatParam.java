/*
 * Request parameters for starting chats with several users at once about one job.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class BatchChatParam extends BaseParamBean {

    /**
     * 对方用户ids
     */
    @Parma
    public List<String> oppositeUserIds;

    @Parma
    public long jobId;

    @Parma
    public String jobKind;

    /**
     * The source defaults to "app_direct_recommend". jobId defaults to 0 and the other fields to
     * null until the caller sets them.
     */
    @Parma
    public String source="app_direct_recommend";

}
