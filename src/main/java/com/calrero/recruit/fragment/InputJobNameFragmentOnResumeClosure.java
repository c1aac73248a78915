package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body for the timing aspect. state[0] is the fragment and state[1] is the join
 * point.
 */
public class InputJobNameFragmentOnResumeClosure extends AroundClosure {
    public InputJobNameFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobNameFragment.onResumeAroundBody((InputJobNameFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
