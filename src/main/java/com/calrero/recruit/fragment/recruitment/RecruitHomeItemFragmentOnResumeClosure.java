package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onResume into the advice. state holds the fragment and the JoinPoint.
 */
public class RecruitHomeItemFragmentOnResumeClosure extends AroundClosure {
    public RecruitHomeItemFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeItemFragment.onResumeAroundBody((RecruitHomeItemFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
