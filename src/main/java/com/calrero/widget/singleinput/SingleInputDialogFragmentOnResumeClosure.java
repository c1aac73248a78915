/*
 * AspectJ around-advice closure: when the advice proceeds, run unpacks state and calls the
 * onResume body, returning null because onResume is void.
 */
package com.calrero.widget.singleinput;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment and join point into the onResume body.
 */
public class SingleInputDialogFragmentOnResumeClosure extends AroundClosure {
    public SingleInputDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts need the fragment at index 0 and the join point at index 1; any other order
        // throws ClassCastException.
        SingleInputDialogFragment.onResumeAroundBody((SingleInputDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
