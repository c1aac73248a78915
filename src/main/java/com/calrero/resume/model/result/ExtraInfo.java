/*
 * Carries values between activities as one Serializable object, with EXTRA_DATA as its key
 * constant. The five-argument constructor fills the single mObj and mIsCanDel, the four-argument
 * one fills the mData list, and neither sets mBaseInfoForm, which is assigned directly.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.UserInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Activity传值Bean
 */
public class ExtraInfo<T> implements Serializable {

    public static final String EXTRA_DATA = "extra_data";

    public int mActionType;

    public String mResId;

    public boolean mIsChinese;

    public boolean mIsCanDel;

    /**
     * Serializing succeeds only when the runtime objects held in mObj, mData and mBaseInfoForm are
     * themselves Serializable.
     */
    public T mObj;

    public ArrayList<T> mData;

    public UserInfoBean mBaseInfoForm;

    public ExtraInfo() {

    }

    public ExtraInfo(int actionType, String resId, boolean isChinese, T obj, boolean isCanDel) {
        this.mActionType = actionType;
        this.mResId = resId;
        this.mIsChinese = isChinese;
        this.mObj = obj;
        this.mIsCanDel = isCanDel;
    }

    public ExtraInfo(int actionType, String resId, boolean isChinese, ArrayList<T> data) {
        this.mActionType = actionType;
        this.mResId = resId;
        this.mIsChinese = isChinese;
        this.mData = data;
    }


}
