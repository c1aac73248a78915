/*
 * Describes one playable stream by its URL plus a quality name and code, and can be passed between
 * Android components as a Parcelable.
 */
package com.calrero.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoSourceBean implements Parcelable {

    private String playUrl;

    private String qualityName;
    private String qualityCode;

    public LiveVideoSourceBean(String playUrl, String qualityName, String qualityCode) {
        this.playUrl = playUrl;
        this.qualityName = qualityName;
        this.qualityCode = qualityCode;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getQualityName() {
        return qualityName;
    }

    public String getQualityCode() {
        return qualityCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is playUrl, qualityName, qualityCode, and the Parcel constructor reads
        // in that same order, so any new field must go in at the same position in both places.
        parcel.writeString(playUrl);
        parcel.writeString(qualityName);
        parcel.writeString(qualityCode);
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<LiveVideoSourceBean> CREATOR = new Creator<LiveVideoSourceBean>() {
        @Override
        public LiveVideoSourceBean createFromParcel(Parcel in) {
            return new LiveVideoSourceBean(in);
        }

        @Override
        public LiveVideoSourceBean[] newArray(int size) {
            return new LiveVideoSourceBean[size];
        }
    };

    protected LiveVideoSourceBean(Parcel parcel) {
        playUrl = parcel.readString();
        qualityName = parcel.readString();
        qualityCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

}
