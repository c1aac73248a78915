package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onResume. Its state is {fragment, joinPoint}, in the order onResume packs it.
 */
public class RecruitMineFragmentV5OnResumeClosure extends AroundClosure {
    public RecruitMineFragmentV5OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitMineFragmentV5.onResumeAroundBody((RecruitMineFragmentV5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
