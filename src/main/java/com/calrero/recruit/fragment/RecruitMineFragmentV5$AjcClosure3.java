package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onResume. Its state is {fragment, joinPoint}, in the order onResume packs it.
 */
public class RecruitMineFragmentV5$AjcClosure3 extends AroundClosure {
    public RecruitMineFragmentV5$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitMineFragmentV5.onResume_aroundBody2((RecruitMineFragmentV5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
