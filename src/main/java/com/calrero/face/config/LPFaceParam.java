package com.calrero.face.config;

/**
 * The person a face session verifies, given to LPFaceClient.start.
 */
public interface LPFaceParam {

    String getName();

    String getIdNo();

    String getTenantId();
}
