package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onCreate from state {fragment, bundle, joinPoint}, packed in that order by onCreate.
 */
public class TLogLiveFragmentOnCreateClosure extends AroundClosure {
    public TLogLiveFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. A null bundle passes through the cast unchanged.
        Object[] state = this.state;
        TLogLiveFragment.onCreateAroundBody((TLogLiveFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
