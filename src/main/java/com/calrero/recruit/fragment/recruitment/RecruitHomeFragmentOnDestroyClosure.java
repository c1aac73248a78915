/*
 * Wraps RecruitHomeFragment.onDestroyAroundBody in an AspectJ AroundClosure so the advice can run
 * the original onDestroy body. run casts state[0] and state[1] and always returns null.
 */
package com.calrero.recruit.fragment.recruitment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {fragment, joinPoint} in the order onDestroy builds it.
 */
public class RecruitHomeFragmentOnDestroyClosure extends AroundClosure {
    public RecruitHomeFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored, and only the packed state is used.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeFragment.onDestroyAroundBody((RecruitHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
