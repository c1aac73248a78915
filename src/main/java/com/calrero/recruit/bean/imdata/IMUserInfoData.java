/*
 * User shown on a card: avatar, id, name, display name, a default avatar resource and a widget
 * URL. Equality and hash use the user id alone, so two instances that both have null ids are
 * equal. The message constructor reads nothing from its message. Both name setters turn empty or
 * null input into "未知".
 */
package com.calrero.recruit.bean.imdata;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.Objects;

public class IMUserInfoData implements IMCardUserInfo {
    private String mAvatarUrl;
    private String mUserId;

    public boolean mIsShowImageName = true;
    /**
     * Both names start as "". The no-arg and String constructors never set the display name, so
     * getUserNameShow can return "" rather than "未知".
     */
    private CharSequence mUserName = "";
    private CharSequence mUserNameShow = "";

    /**
     * 界面默认图
     */
    public int mDefaultAvatarIcon;

    public String mUserGender;
    public String mAvatarWidgetUrl;

    public IMUserInfoData() {
    }

    public IMUserInfoData(EMMessage msgData) {
        // The msgData argument is not read. Every card starts with the default avatar and the name
        // "未知".
        mDefaultAvatarIcon = R.drawable.recruit_icon_default_avatar;
        mUserName = "未知";

        //赋值挂件
        mAvatarWidgetUrl = Utils.createImageUrl(UserStore.getUserWidget());
    }

    public IMUserInfoData(String userName) {
        // Unlike setUserName, this stores the name as given, even when it is null or empty.
        mUserName = userName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof IMUserInfoData)) {
            return false;
        }
        IMUserInfoData userInfoData = (IMUserInfoData) other;
        return Objects.equals(this.mUserId, userInfoData.mUserId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUserId);
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    @Override
    public CharSequence getUserName() {
        return mUserName;
    }

    public void setUserName(CharSequence userName) {
        // For example, setUserName("") stores "未知", while setUserName("Li") stores "Li".
        if (TextUtils.isEmpty(userName)) {
            mUserName = "未知";
        } else {
            this.mUserName = userName;
        }
    }


    @Override
    public CharSequence getUserNameShow() {
        return mUserNameShow;
    }

    public void setUserNameShow(CharSequence userNameShow) {
        if (TextUtils.isEmpty(userNameShow)) {
            mUserNameShow = "未知";
        } else {
            this.mUserNameShow = userNameShow;
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
