package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {fragment, joinPoint} in the order onResume builds it.
 */
public class RecruitHomeFragment$AjcClosure3 extends AroundClosure {
    public RecruitHomeFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeFragment.onResume_aroundBody2((RecruitHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
