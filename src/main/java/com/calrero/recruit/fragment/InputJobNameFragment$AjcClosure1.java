package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body for the timing aspect. state[0] is the fragment and state[1] is the join
 * point.
 */
public class InputJobNameFragment$AjcClosure1 extends AroundClosure {
    public InputJobNameFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobNameFragment.onResume_aroundBody0((InputJobNameFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
