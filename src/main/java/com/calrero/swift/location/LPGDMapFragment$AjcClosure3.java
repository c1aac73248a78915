package com.calrero.swift.location;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onResume arguments; run reads index 0 as the fragment and index 1 as the join point.
 */
public class LPGDMapFragment$AjcClosure3 extends AroundClosure {
    public LPGDMapFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPGDMapFragment.onResume_aroundBody2((LPGDMapFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
