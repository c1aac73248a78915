package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onDestroy. Its state is {fragment, joinPoint}, in the order onDestroy packs
 * it.
 */
public class RecruitMineFragmentV5OnDestroyClosure extends AroundClosure {
    public RecruitMineFragmentV5OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitMineFragmentV5.onDestroyAroundBody((RecruitMineFragmentV5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
