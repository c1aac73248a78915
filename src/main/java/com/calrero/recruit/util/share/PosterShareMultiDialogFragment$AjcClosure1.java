package com.calrero.recruit.util.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for onCreate. It unpacks the fragment, bundle and join point from state and runs
 * the advised body, returning null because onCreate is void.
 */
public class PosterShareMultiDialogFragment$AjcClosure1 extends AroundClosure {
    public PosterShareMultiDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterShareMultiDialogFragment.onCreate_aroundBody0((PosterShareMultiDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
