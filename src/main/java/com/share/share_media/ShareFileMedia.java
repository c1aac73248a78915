/*
 * Share payload holding a file path, read through getFilePath.
 */
package com.share.share_media;

public class ShareFileMedia implements IShareMedia {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
