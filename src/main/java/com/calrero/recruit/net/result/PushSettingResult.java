/*
 * Holds push settings that can be passed between Android components. Data bundles on/off ints, a
 * receive time window as two strings, and a list of per-item notice settings, and both Data and
 * NoticeSettingDetailVo implement Parcelable. Writing and reading must follow the same field
 * order, and the list is rebuilt through NoticeSettingDetailVo.CREATOR.
 */
package com.calrero.recruit.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;

public class PushSettingResult extends BaseResult {
    public Data data;

    public static class Data implements Parcelable {
        public int msgOn;
        public int noticeInfoOn;
        public int soundOn;
        public String receiveStart;
        public String receiveEnd;
        public int customRecommend;
        public ArrayList<NoticeSettingDetailVo> noticeSettingDetailVoList;

        public Data() {

        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor or other special object.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes three ints, two strings, one int, then the typed list. Both readFromParcel
            // and the Parcel constructor read back in exactly this order. A new field must be
            // added to all three in step, or every later field is read from the wrong position.
            dest.writeInt(this.msgOn);
            dest.writeInt(this.noticeInfoOn);
            dest.writeInt(this.soundOn);
            dest.writeString(this.receiveStart);
            dest.writeString(this.receiveEnd);
            dest.writeInt(this.customRecommend);
            // A null list is written as a length of -1 and read back as null by
            // createTypedArrayList, so a null list survives the round trip.
            dest.writeTypedList(this.noticeSettingDetailVoList);
        }

        /**
         * Repeats the Parcel constructor's reads to refill an existing instance instead of making
         * a new one. It must stay identical to that constructor.
         */
        public void readFromParcel(Parcel source) {
            this.msgOn = source.readInt();
            this.noticeInfoOn = source.readInt();
            this.soundOn = source.readInt();
            this.receiveStart = source.readString();
            this.receiveEnd = source.readString();
            this.customRecommend = source.readInt();
            this.noticeSettingDetailVoList = source.createTypedArrayList(NoticeSettingDetailVo.CREATOR);
        }

        protected Data(Parcel in) {
            this.msgOn = in.readInt();
            this.noticeInfoOn = in.readInt();
            this.soundOn = in.readInt();
            this.receiveStart = in.readString();
            this.receiveEnd = in.readString();
            this.customRecommend = in.readInt();
            this.noticeSettingDetailVoList = in.createTypedArrayList(NoticeSettingDetailVo.CREATOR);
        }

        /**
         * Android looks up this static field named CREATOR to rebuild Data from a parcel. newArray
         * supplies typed arrays for bulk reads.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class NoticeSettingDetailVo implements Parcelable {
        public String key;
        public String tip;
        public String name;
        public String detail;
        public int setting;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four strings, then one int. readFromParcel and the Parcel constructor read
            // the same order, and Data's createTypedArrayList uses this class's CREATOR to rebuild
            // each list entry.
            dest.writeString(this.key);
            dest.writeString(this.tip);
            dest.writeString(this.name);
            dest.writeString(this.detail);
            dest.writeInt(this.setting);
        }

        public void readFromParcel(Parcel source) {
            this.key = source.readString();
            this.tip = source.readString();
            this.name = source.readString();
            this.detail = source.readString();
            this.setting = source.readInt();
        }

        public NoticeSettingDetailVo() {
        }

        protected NoticeSettingDetailVo(Parcel in) {
            this.key = in.readString();
            this.tip = in.readString();
            this.name = in.readString();
            this.detail = in.readString();
            this.setting = in.readInt();
        }

        public static final Parcelable.Creator<NoticeSettingDetailVo> CREATOR = new Parcelable.Creator<NoticeSettingDetailVo>() {
            @Override
            public NoticeSettingDetailVo createFromParcel(Parcel source) {
                return new NoticeSettingDetailVo(source);
            }

            @Override
            public NoticeSettingDetailVo[] newArray(int size) {
                return new NoticeSettingDetailVo[size];
            }
        };
    }
}
