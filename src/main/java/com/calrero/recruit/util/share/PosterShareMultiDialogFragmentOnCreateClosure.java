package com.calrero.recruit.util.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for onCreate. It unpacks the fragment, bundle and join point from state and runs
 * the advised body, returning null because onCreate is void.
 */
public class PosterShareMultiDialogFragmentOnCreateClosure extends AroundClosure {
    public PosterShareMultiDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterShareMultiDialogFragment.onCreateAroundBody((PosterShareMultiDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
