/*
 * Message body for a video. It holds the url, the thumbnail url and their secrets, plus the local
 * video and thumbnail paths, the duration and the thumbnail's pixel size. The path constructor
 * fills the local side, deriving name, byte length and size from the files.
 */
package com.calrero.swift.emchat.message.body;

import com.calrero.swift.emchat.message.Utils;
import com.calrero.swift.emchat.utils.ImageUtils;

/**
 * 视频消息体.
 */
public class VideoMsgBody extends MsgBody {
    private long file_length;
    private String filename;
    //视频时长
    private long length;
    private String secret;
    private String thumb_secret;
    private String url;
    //缩略图url
    private String thumb;
    //本地视频与缩略图
    private String videoPath;
    private String thumbPath;
    private Size size;

    /**
     * Leaves size null and the other fields unset, for bodies filled in through the setters.
     */
    public VideoMsgBody() {
    }

    /**
     * Body for a local video to send; length and name come from the video file, size from the
     * thumbnail.
     */
    public VideoMsgBody(String videoPath, String thumbPath, long length) {
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
        // length is the duration passed by the caller. It is separate from file_length, the byte
        // count read from videoPath on the next line.
        this.length = length;
        this.file_length = Utils.getFileLength(videoPath);
        this.filename = Utils.getName(videoPath);
        // Without a thumbnail, size stays null, so callers of getSize must handle null.
        if (thumbPath != null) {
            // imgInfo's result is read as width at index 0 and height at index 1; for example
            // {320, 240} gives Size{width=320, height=240}.
            int[] info = ImageUtils.imgInfo(thumbPath);
            this.size = new Size(info[0], info[1]);
        }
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

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getThumb_secret() {
        return thumb_secret;
    }

    public void setThumb_secret(String thumb_secret) {
        this.thumb_secret = thumb_secret;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }
}
