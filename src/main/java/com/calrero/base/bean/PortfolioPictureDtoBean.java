/*
 * Holds one portfolio picture's id, access path and notPassed flag, and moves it between Android
 * components as a Parcelable or through Java serialization. writeToParcel, the Parcel constructor
 * and readFromParcel all use the same field order, so the three must change together.
 */
package com.calrero.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PortfolioPictureDtoBean implements Parcelable,Serializable{

        private String pictureId;
        private String accessPath;
        private boolean notPassed;

        public PortfolioPictureDtoBean() {
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public String getAccessPath() {
            return accessPath;
        }

        public void setAccessPath(String accessPath) {
            this.accessPath = accessPath;
        }

        public boolean isNotPassed() {
            return notPassed;
        }

        public void setNotPassed(boolean notPassed) {
            this.notPassed = notPassed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes pictureId, then accessPath, then notPassed as one byte (1 for true, 0 for false);
         * both readers depend on this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pictureId);
            dest.writeString(this.accessPath);
            dest.writeByte(this.notPassed ? (byte) 1 : (byte) 0);
        }

        /**
         * Refills an existing instance from a Parcel instead of creating a new one; any nonzero
         * byte reads back as true.
         */
        public void readFromParcel(Parcel source) {
            this.pictureId = source.readString();
            this.accessPath = source.readString();
            this.notPassed = source.readByte() != 0;
        }

        protected PortfolioPictureDtoBean(Parcel in) {
            this.pictureId = in.readString();
            this.accessPath = in.readString();
            this.notPassed = in.readByte() != 0;
        }

        /**
         * Used by the Android framework to rebuild instances through the Parcel constructor and to
         * allocate typed arrays.
         */
        public static final Parcelable.Creator<PortfolioPictureDtoBean> CREATOR = new Parcelable.Creator<PortfolioPictureDtoBean>() {
            @Override
            public PortfolioPictureDtoBean createFromParcel(Parcel source) {
                return new PortfolioPictureDtoBean(source);
            }

            @Override
            public PortfolioPictureDtoBean[] newArray(int size) {
                return new PortfolioPictureDtoBean[size];
            }
        };
    }
