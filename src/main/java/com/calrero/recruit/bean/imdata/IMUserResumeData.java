/*
 * User resume card that holds a UserResumeBizDataBean set after construction. Its view type is
 * always 10001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;

public class IMUserResumeData extends IMBaseData {
    /**
     * This field is public, so it can be changed without going through the setter.
     */
    public UserResumeBizDataBean mUserResumeBizDataBean;

    public IMUserResumeData(EMMessage msgData) {
        super(msgData);
    }

    public UserResumeBizDataBean getUserResumeBizDataBean() {
        return mUserResumeBizDataBean;
    }

    public void setUserResumeBizDataBean(UserResumeBizDataBean userResumeBizDataBean) {
        this.mUserResumeBizDataBean = userResumeBizDataBean;
    }

    @Override
    public int getIMViewType() {
        return 10001;
    }
}
