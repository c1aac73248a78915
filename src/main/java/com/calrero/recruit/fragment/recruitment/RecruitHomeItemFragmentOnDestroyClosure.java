package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onDestroy into the advice. state holds the fragment and the JoinPoint.
 */
public class RecruitHomeItemFragmentOnDestroyClosure extends AroundClosure {
    public RecruitHomeItemFragmentOnDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeItemFragment.onDestroyAroundBody((RecruitHomeItemFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
