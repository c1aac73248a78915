/*
 * Lets the resume aspect run the fragment's real resume logic. This closure holds no state of its
 * own beyond the array the superclass keeps.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs SelectIDTypeDialogFragment.onResumeBody. state[0] holds the fragment and state[1] the join
 * point.
 */
public class SelectIDTypeDialogFragmentOnResumeClosure extends AroundClosure {
    public SelectIDTypeDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    /**
     * Only the state saved at construction is used here; the args parameter is ignored.
     */
    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        SelectIDTypeDialogFragment.onResumeBody((SelectIDTypeDialogFragment) closureState[0], (JoinPoint) closureState[1]);
        // Returns null because onResumeBody returns nothing.
        return null;
    }
}
