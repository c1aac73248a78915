/*
 * Reports a finished file upload: the file length, the upload success time and the stored file
 * path.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class FscpFileUploadResult extends BaseResult {
    public FileUploadResult data;

    /**
     * The fields are public and also have plain getters that return them unchanged; both ways read
     * the same values.
     */
    public static class FileUploadResult implements Serializable{
        public long fileLength;
        public long uploadSuccessTime;
        /**
         * 上传文件的路径
         */
        public String filePath;

        public long getFileLength() {
            return fileLength;
        }

        public long getUploadSuccessTime() {
            return uploadSuccessTime;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
