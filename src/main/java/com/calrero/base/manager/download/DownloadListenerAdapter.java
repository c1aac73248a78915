/*
 * Base class for download callbacks with empty defaults, so a subclass overrides only the outcome
 * it handles.
 */
package com.calrero.base.manager.download;

import java.io.File;

/**
 * 下载回调，按需重写（在主线程回调）
 */
public abstract class DownloadListenerAdapter {

    public void onDownloadSuccess(File file) {
    }

    public void onDownloadFailed(String msg) {
    }
}
