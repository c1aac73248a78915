/*
 * Fluent builder that collects display options, listeners, a suggestion model class and an
 * adapter, then opens a SingleInputDialogFragment through BaseDialogActivity. Each setter stores
 * one value and returns the same builder, so calls can be chained in any order before create.
 * Text, length, flag and input-type options travel in the fragment's argument Bundle. Listeners,
 * the model class and the adapter are set directly on the fragment instance.
 */
package com.calrero.recruit.widget.input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.util.IntentUtil;

public class SingleInputFactory {
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    private IDismissListener mDismissListener;

    private String mTitle;
    private String mSubTitle;
    private String mHint;
    private String mCode;
    private String mName;
    private boolean mShowStatus;

    /**
     * Same value as the fragment's fallback, so an unset length behaves the same on both sides.
     */
    private int mMaxLength = 20;

    /**
     * -1 keeps the layout's input type, because the fragment only applies values of 0 or more.
     */
    private int mInputType = -1;

    private Class<? extends SuggestBaseModel> mClazz;

    private SingleInputBaseAdapter mAdapter;

    public static SingleInputFactory newInstance(){
        return new SingleInputFactory();
    }

    public SingleInputFactory setTitle(String title){
        mTitle = title;
        return this;
    }

    public SingleInputFactory setSubTitle(String subTitle){
        mSubTitle = subTitle;
        return this;
    }

    public SingleInputFactory setDataResource(Class<? extends SuggestBaseModel> clazz){
        mClazz = clazz;
        return this;
    }

    public SingleInputFactory setCompleteListener(ICompleteListener listener){
        mCompleteListener = listener;
        return this;
    }

    public SingleInputFactory setRationaleListener(IRationaleListener listener){
        mRationaleListener = listener;
        return this;
    }

    public SingleInputFactory setMaxLength(int maxLength){
        mMaxLength = maxLength;
        return this;
    }

    public SingleInputFactory setHint(String hint){
        mHint = hint;
        return this;
    }

    public SingleInputFactory setCode(String code){
        mCode = code;
        return this;
    }

    public SingleInputFactory setName(String name){
        mName = name;
        return this;
    }

    public SingleInputFactory setAdapter(SingleInputBaseAdapter adapter){
        mAdapter = adapter;
        return this;
    }

    public SingleInputFactory setShowStatus(boolean showStatus){
        mShowStatus = showStatus;
        return this;
    }

    public SingleInputFactory setDismissListener(IDismissListener listener){
        mDismissListener = listener;
        return this;
    }

    public SingleInputFactory setInputType(int inputType){
        mInputType = inputType;
        return this;
    }

    /**
     * Unset strings are written as null, and the fragment then ignores them and keeps its
     * defaults. The opening animation is only applied when the context is an Activity; with any
     * other context the page still opens, without it.
     */
    public void create(Context context){
        SingleInputDialogFragment fragment = new SingleInputDialogFragment();
        fragment.setSuggestResource(mClazz);
        fragment.setOnCompleteListener(mCompleteListener);
        fragment.setOnRationaleListener(mRationaleListener);
        fragment.setDismissListener(mDismissListener);
        fragment.setAdapter(mAdapter);

        Bundle bundle = new Bundle();
        bundle.putString(SingleInputDialogFragment.TITLE, mTitle);
        bundle.putString(SingleInputDialogFragment.SUB_TITLE, mSubTitle);
        bundle.putString(SingleInputDialogFragment.INPUT_HINT, mHint);
        bundle.putInt(SingleInputDialogFragment.MAX_LENGTH, mMaxLength);
        bundle.putString(SingleInputDialogFragment.DATA_CODE, mCode);
        bundle.putString(SingleInputDialogFragment.DATA_NAME, mName);
        bundle.putBoolean(SingleInputDialogFragment.SHOW_STATUS_BAR, mShowStatus);
        bundle.putInt(SingleInputDialogFragment.INPUT_TYPE, mInputType);

        fragment.setArguments(bundle);

        BaseDialogActivity.showDialog(fragment, context);

        if (context instanceof Activity){
            IntentUtil.openActivityAnim((Activity) context);
        }
    }
}
