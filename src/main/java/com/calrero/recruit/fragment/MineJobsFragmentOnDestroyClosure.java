package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineJobsFragmentOnDestroyClosure extends AroundClosure {
    public MineJobsFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the fragment and then the join point, as onDestroy packed them.
        Object[] state = this.state;
        final MineJobsFragment thiz = (MineJobsFragment)state[0];
        JoinPoint jointPoint = (JoinPoint)state[1];

        // Runs the destroy body, which unregisters from EventBus and drops the presenter.
        MineJobsFragment.onDestroyAroundBody(thiz, jointPoint);
        return null;
    }
}
