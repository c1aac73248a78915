package com.calrero.swift.location;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onResume arguments; run reads index 0 as the fragment and index 1 as the join point.
 */
public class LPGDMapFragmentOnResumeClosure extends AroundClosure {
    public LPGDMapFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPGDMapFragment.onResumeAroundBody((LPGDMapFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
