package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineJobsFragmentOnResumeClosure extends AroundClosure {
    public MineJobsFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the fragment and then the join point, as onResume packed them.
        Object[] state = this.state;
        final MineJobsFragment thiz = (MineJobsFragment)state[0];
        JoinPoint jointPoint = (JoinPoint)state[1];

        // Runs the resume body, which also requests fresh counts.
        MineJobsFragment.onResumeAroundBody(thiz, jointPoint);
        return null;
    }
}
