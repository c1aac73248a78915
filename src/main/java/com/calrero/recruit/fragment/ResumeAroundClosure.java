/*
 * AspectJ around-closure. When the advice proceeds, run takes the fragment and JoinPoint from its
 * state array and calls InputJobDetailFragment.onResumeAround.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResumeAroundClosure extends AroundClosure {
    public ResumeAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobDetailFragment.onResumeAround((InputJobDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
