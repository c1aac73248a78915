package com.calrero.swift.httpclient.inters;

/**
 * Progress of a multipart upload, in bytes.
 */
public interface UploadProgressListener {
    void onProgress(long totalSize, long uploadSize);

    void onUploadSuccess();

    void onUploadFailed(Exception e);
}
