package com.calrero.face.config;

/**
 * Settings given to LPFaceClient.init: the server host the face requests go to and the app id.
 */
public interface LPFaceConfig {

    String getHost();

    String getAppId();
}
