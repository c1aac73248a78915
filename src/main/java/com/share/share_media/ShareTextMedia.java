/*
 * Share payload holding plain text, read through getText.
 */
package com.share.share_media;

public class ShareTextMedia implements IShareMedia {

    private String mText;

    public String getText() {
        return mText;
    }
}
