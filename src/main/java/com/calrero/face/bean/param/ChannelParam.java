package com.calrero.face.bean.param;

/**
 * Asks the server which vendor (channel) runs the face verification.
 */
public class ChannelParam extends FaceBaseParamBean {

    public ChannelParam(String tenantId, String appId, String appVersion) {
        super(tenantId, appId, appVersion);
    }
}
