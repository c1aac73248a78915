/*
 * Holds one image's path and server id, made Parcelable so it can travel in an Intent or Bundle.
 * The Parcel constructor reads imgPath then imgId, the same order writeToParcel writes them.
 */
package com.calrero.recruit.net.result.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证补充材料里的一张图片, imgPath 为图片的 uri
 */
public class ImageBean implements Parcelable {

    private String imgPath;
    private String imgId;

    public ImageBean() {
    }

    /**
     * Must stay in step with writeToParcel. Changing the order in only one place swaps the two
     * fields.
     */
    protected ImageBean(Parcel in) {
        imgPath = in.readString();
        imgId = in.readString();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * 上传后服务端给的图片 id
     */
    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(imgId);
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
