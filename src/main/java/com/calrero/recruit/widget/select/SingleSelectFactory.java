/*
 * Collects the settings of a single-select screen through chained setters and turns them into a
 * SingleSelectDialogFragment in create. The strings and the status-bar flag travel in the
 * fragment's argument Bundle. The listeners, the data source and the adapter are passed through
 * fragment setters. Each create call builds a new fragment, so one configured factory can open the
 * screen more than once.
 */
package com.calrero.recruit.widget.select;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.util.IntentUtil;

public class SingleSelectFactory {
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    /**
     * mTitle is also used as the key that decides which reject reason the fragment may show after
     * loading.
     */
    private String mTitle, mSubTitle, mCode;
    private IDataResource mDataResource;
    private SingleSelectBaseAdapter mAdapter;
    /**
     * Becomes SHOW_STATUS_BAR, which only makes the status-bar placeholder view visible; it
     * defaults to false.
     */
    private boolean mShowStatus;
    private IDismissListener mDismissListener;

    public static SingleSelectFactory newInstance(){
        return new SingleSelectFactory();
    }

    public SingleSelectFactory setTitle(String title){
        this.mTitle = title;
        return this;
    }

    public SingleSelectFactory setSubTitle(String subTitle){
        this.mSubTitle = subTitle;
        return this;
    }

    public SingleSelectFactory setDataResource(IDataResource dataResource){
        this.mDataResource = dataResource;
        return this;
    }

    public SingleSelectFactory setCompleteListener(ICompleteListener completeListener){
        this.mCompleteListener = completeListener;
        return this;
    }

    public SingleSelectFactory setRationaleListener(IRationaleListener rationaleListener){
        this.mRationaleListener = rationaleListener;
        return this;
    }

    public SingleSelectFactory setAdapter(SingleSelectBaseAdapter adapter){
        this.mAdapter = adapter;
        return this;
    }

    public SingleSelectFactory setSelectCode(String code){
        this.mCode = code;
        return this;
    }

    public SingleSelectFactory setShowStatus(boolean showStatus){
        this.mShowStatus = showStatus;
        return this;
    }

    public SingleSelectFactory setDismissListener(IDismissListener dismissListener){
        this.mDismissListener = dismissListener;
        return this;
    }

    /**
     * A data resource must be set before this call, because the fragment loads from it
     * unconditionally once it has arguments, and here it always has them.
     */
    public void create(Context context){
        SingleSelectDialogFragment fragment = new SingleSelectDialogFragment();
        fragment.setOnCompleteListener(mCompleteListener);
        fragment.setOnRationaleListener(mRationaleListener);
        fragment.setDismissListener(mDismissListener);
        fragment.setDataResource(mDataResource);
        fragment.setAdapter(mAdapter);
        Bundle args = new Bundle();
        args.putString(SingleSelectDialogFragment.TITLE, mTitle);
        args.putString(SingleSelectDialogFragment.SUB_TITLE, mSubTitle);
        args.putBoolean(SingleSelectDialogFragment.SHOW_STATUS_BAR, mShowStatus);
        args.putString(SingleSelectDialogFragment.CODE, mCode);
        fragment.setArguments(args);
        BaseDialogActivity.showDialog(fragment, context);
        // The activity transition is applied only when the context is an Activity; other contexts
        // show the screen without it.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }
}
