/*
 * Message body for a file, holding url and secret together with the local path and the name and
 * byte length taken from it.
 */
package com.calrero.swift.emchat.message.body;

import com.calrero.swift.emchat.message.Utils;

/**
 * 文件消息体.
 */
public class FileMsgBody extends MsgBody {
    private long file_length;
    private String filename;
    private String secret;
    private String url;
    //本地存储文件
    private String locpath;

    /**
     * Leaves every field unset, for bodies filled in through the setters.
     */
    public FileMsgBody() {
    }

    /**
     * Body for a local file to send; length and name are read from path.
     */
    public FileMsgBody(String path) {
        this.locpath = path;
        // Length and name are read once here, so later changes to the file at locpath are not
        // reflected in this body.
        this.file_length = Utils.getFileLength(path);
        this.filename = Utils.getName(path);
    }

    public long getFile_length() {
        return file_length;
    }

    public void setFile_length(long file_length) {
        this.file_length = file_length;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocpath() {
        return locpath;
    }

    public void setLocpath(String locpath) {
        this.locpath = locpath;
    }
}
