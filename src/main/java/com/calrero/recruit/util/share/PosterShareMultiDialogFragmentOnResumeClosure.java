package com.calrero.recruit.util.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for onResume. It unpacks the fragment and join point from state and runs the
 * advised body, returning null.
 */
public class PosterShareMultiDialogFragmentOnResumeClosure extends AroundClosure {
    public PosterShareMultiDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterShareMultiDialogFragment.onResumeAroundBody((PosterShareMultiDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
