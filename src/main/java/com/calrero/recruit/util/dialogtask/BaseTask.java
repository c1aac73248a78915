/*
 * Base for one step of a chained popup sequence; a subclass shows something in onStart or calls
 * mNext.onNext to hand over.
 */
package com.calrero.recruit.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseTask {

    protected FragmentActivity mContext;
    protected ITaskNext mNext;

    public BaseTask(FragmentActivity context, ITaskNext next) {
        mContext = context;
        mNext = next;
    }

    abstract void onStart();
}
