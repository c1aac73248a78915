package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {fragment, joinPoint} in the order onDestroy builds it.
 */
public class RecruitHomeFragment$AjcClosure5 extends AroundClosure {
    public RecruitHomeFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeFragment.onDestroy_aroundBody4((RecruitHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
