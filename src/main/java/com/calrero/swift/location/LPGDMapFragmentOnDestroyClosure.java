package com.calrero.swift.location;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onDestroy arguments; run reads index 0 as the fragment and index 1 as the join
 * point.
 */
public class LPGDMapFragmentOnDestroyClosure extends AroundClosure {
    public LPGDMapFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPGDMapFragment.onDestroyAroundBody((LPGDMapFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
