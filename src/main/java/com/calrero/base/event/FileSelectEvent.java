/*
 * Immutable event that carries the result of a file pick: a success flag, a message, and a Data
 * with the chosen file's Uri, its name and the check parameters given when the pick began.
 */
package com.calrero.base.event;

import android.net.Uri;

import com.calrero.base.bean.FileSelectCheckParam;

/**
 * 文件选择结果：成功时 data 带文件 Uri 和文件名，失败时 msg 为原因
 */
public class FileSelectEvent {

    private final boolean success;

    private final String msg;

    private final Data data;

    /**
     * Stores the arguments without checks, so msg or data can be null and receivers read isSuccess
     * before relying on getData.
     */
    public FileSelectEvent(boolean success, String msg, Data data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Mutable payload; the event keeps this same reference, so a change made after the event is
     * built is seen by every receiver.
     */
    public static class Data {

        private Uri fileUri;

        private String fileName;

        // 发起选择时的参数，接收方据此对应自己的请求
        private FileSelectCheckParam uploadCheckParam;

        public Uri getFileUri() {
            return fileUri;
        }

        public void setFileUri(Uri fileUri) {
            this.fileUri = fileUri;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public FileSelectCheckParam getUploadCheckParam() {
            return uploadCheckParam;
        }

        public void setUploadCheckParam(FileSelectCheckParam uploadCheckParam) {
            this.uploadCheckParam = uploadCheckParam;
        }
    }
}
