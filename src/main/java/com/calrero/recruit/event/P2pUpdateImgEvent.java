/*
 * Reports an image update result along with an index string and an image url.
 */
package com.calrero.recruit.event;

public class P2pUpdateImgEvent {
    public boolean isSuccess;
    public String index;
    public String imgUrl;

    public P2pUpdateImgEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
        // The one-argument form sets index and imgUrl to empty strings instead of null, so readers
        // get non-null values on that path.
        this.index = "";
        this.imgUrl = "";
    }

    public P2pUpdateImgEvent(boolean isSuccess, String index, String imgUrl) {
        this.isSuccess = isSuccess;
        this.index = index;
        this.imgUrl = imgUrl;
    }
}
