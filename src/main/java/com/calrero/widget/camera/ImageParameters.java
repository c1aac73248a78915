/*
 * Holds camera preview measurements and travels through Bundles as a Parcelable; createCopy gives
 * an independent copy field by field.
 */
package com.calrero.widget.camera;

import android.os.Parcel;
import android.os.Parcelable;

/** Preview measurements and orientations of the camera screen, kept across recreation. */
public class ImageParameters implements Parcelable {

    public boolean mIsPortrait;
    public int mDisplayOrientation;
    public int mLayoutOrientation;
    public int mCoverHeight;
    public int mCoverWidth;
    public int mPreviewHeight;
    public int mPreviewWidth;

    public ImageParameters() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, the boolean as one byte;
     * a new field has to go at the same place in both.
     */
    protected ImageParameters(Parcel in) {
        mIsPortrait = in.readByte() != 0;
        mDisplayOrientation = in.readInt();
        mLayoutOrientation = in.readInt();
        mCoverHeight = in.readInt();
        mCoverWidth = in.readInt();
        mPreviewHeight = in.readInt();
        mPreviewWidth = in.readInt();
    }

    public ImageParameters createCopy() {
        ImageParameters copy = new ImageParameters();
        copy.mIsPortrait = mIsPortrait;
        copy.mDisplayOrientation = mDisplayOrientation;
        copy.mLayoutOrientation = mLayoutOrientation;
        copy.mCoverHeight = mCoverHeight;
        copy.mCoverWidth = mCoverWidth;
        copy.mPreviewHeight = mPreviewHeight;
        copy.mPreviewWidth = mPreviewWidth;
        return copy;
    }

    /** Size of each of the two bars that cover the preview down to a square. */
    public int calculateCoverWidthHeight() {
        // For a 1280 by 720 preview this is |720 - 1280| / 2 = 280, one bar at each end of the
        // long side; the result is the same whichever side is longer.
        return Math.abs(mPreviewHeight - mPreviewWidth) / 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as a byte, 1 or 0; the reading constructor treats any non-zero byte as
        // true.
        dest.writeByte((byte) (mIsPortrait ? 1 : 0));
        dest.writeInt(mDisplayOrientation);
        dest.writeInt(mLayoutOrientation);
        dest.writeInt(mCoverHeight);
        dest.writeInt(mCoverWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mPreviewWidth);
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
