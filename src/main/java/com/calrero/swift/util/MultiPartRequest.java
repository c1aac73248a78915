/*
 * Contract MultiPartStack reads: either a prebuilt entity or file and string parts, plus a connect
 * timeout, where -1 means unset.
 */
package com.calrero.swift.util;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {

    public MultipartEntity getMultipartEntity();

    public Map<String, File> getFileUploads();

    public Map<String, String> getStringUploads();
    
    public int getConnectTimeOut();

}
