/*
 * Describes one video chat operation by own IM id, opposite IM id, channel and operation type.
 */
package com.calrero.recruit.net.param;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description :视频操作
 */

public class VideoChatOperaParam extends BaseParamBean{
    /**
     * Read from the IMInfoManager singleton when the object is built, before the constructor body
     * runs, so a later change of IM id does not update an existing object.
     */
    @Parma
    public String imId = IMInfoManager.getInstance().getImId();
    @Parma
    public String oppositeImId;

    @Parma
    public String channel;
    @Parma
    public String operateType;

    public VideoChatOperaParam(String oppositeImId, String channel, String operateType) {
        this.oppositeImId = oppositeImId;
        this.channel = channel;
        this.operateType = operateType;
    }
}
