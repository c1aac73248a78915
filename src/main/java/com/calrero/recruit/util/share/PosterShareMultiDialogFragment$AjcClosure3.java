package com.calrero.recruit.util.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for onResume. It unpacks the fragment and join point from state and runs the
 * advised body, returning null.
 */
public class PosterShareMultiDialogFragment$AjcClosure3 extends AroundClosure {
    public PosterShareMultiDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterShareMultiDialogFragment.onResume_aroundBody2((PosterShareMultiDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
