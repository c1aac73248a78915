/*
 * Base for the chained popup tasks. setNext and setContext must be called before onStart, because
 * subclasses call mNext.onNext and pass mContext on.
 */
package com.calrero.apply.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.TabHomeFragmentActivity;

public abstract class BaseTask {

    protected ITaskNext mNext;

    protected FragmentActivity mContext;

    public void setNext(ITaskNext next) {
        this.mNext = next;
    }

    public void setContext(FragmentActivity context) {
        this.mContext = context;
    }

    protected abstract void onStart();

    /**
     * True only while TabHomeFragmentActivity is resumed and its current tab is "0".
     */
    public boolean canShow() {
        return TabHomeFragmentActivity.isOnResume() && "0".equals(TabHomeFragmentActivity.getCurrentTab());
    }
}
