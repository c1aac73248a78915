package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onResume into the advice. state holds the fragment and the JoinPoint.
 */
public class RecruitHomeItemFragment$AjcClosure5 extends AroundClosure {
    public RecruitHomeItemFragment$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeItemFragment.onResume_aroundBody4((RecruitHomeItemFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
