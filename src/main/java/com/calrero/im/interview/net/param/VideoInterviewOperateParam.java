/*
 * Request parameters for answering or ending an interview call. Three static factories fill the
 * caller's IM id from the IM client, the other side's rimId and the channel, and differ only in
 * videoResponseType: 1 for accept, 2 for reject, 6 for hang-up. Validity needs non-empty cimId and
 * rimId.
 */
package com.calrero.im.interview.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.im.utils.IM;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 *  接受或拒绝连接或挂断电话
 */
public class VideoInterviewOperateParam extends BaseParam {
    @Parma
    public String channel;
    @Parma
    public String cimId;
    @Parma
    public String rimId;
    @Parma
    public int videoResponseType;

    public static VideoInterviewOperateParam getAcceptParam(String rimId, String channel) {
        VideoInterviewOperateParam videoInterviewOperateParam = new VideoInterviewOperateParam();
        // cimId is read from IM.getClient() at creation time, so each factory call takes the
        // current client's IM id.
        videoInterviewOperateParam.cimId = IM.getClient().IMID();
        videoInterviewOperateParam.rimId = rimId;
        videoInterviewOperateParam.channel = channel;
        videoInterviewOperateParam.videoResponseType = 1;
        return videoInterviewOperateParam;
    }

    public static VideoInterviewOperateParam getRejectParam(String rimId, String channel) {
        VideoInterviewOperateParam videoInterviewOperateParam = new VideoInterviewOperateParam();
        videoInterviewOperateParam.cimId = IM.getClient().IMID();
        videoInterviewOperateParam.rimId = rimId;
        videoInterviewOperateParam.channel = channel;
        videoInterviewOperateParam.videoResponseType = 2;
        return videoInterviewOperateParam;
    }

    public static VideoInterviewOperateParam getHangUpParam(String rimId, String channel) {
        VideoInterviewOperateParam videoInterviewOperateParam = new VideoInterviewOperateParam();
        videoInterviewOperateParam.cimId = IM.getClient().IMID();
        videoInterviewOperateParam.rimId = rimId;
        videoInterviewOperateParam.channel = channel;
        videoInterviewOperateParam.videoResponseType = 6;
        return videoInterviewOperateParam;
    }

    @Override
    public boolean isParamValid() {
        // The channel and the response type are not checked, so a param with an empty channel
        // still counts as valid.
        return !TextUtils.isEmpty(cimId) && !TextUtils.isEmpty(rimId);
    }
}
