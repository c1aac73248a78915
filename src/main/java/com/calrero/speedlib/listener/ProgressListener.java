package com.calrero.speedlib.listener;

/**
 * Reports progress as current bytes against contentLength, with a done flag.
 */
public interface ProgressListener {
    /**
     * 进度回调
     *
     * @param currentBytes
     * @param contentLength
     * @param done
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
