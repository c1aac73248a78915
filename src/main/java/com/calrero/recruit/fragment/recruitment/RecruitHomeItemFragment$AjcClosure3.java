package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onDestroy into the advice. state holds the fragment and the JoinPoint.
 */
public class RecruitHomeItemFragment$AjcClosure3 extends AroundClosure {
    public RecruitHomeItemFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeItemFragment.onDestroy_aroundBody2((RecruitHomeItemFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
