/*
 * Wraps RecruitHomeFragment.onCreateAroundBody in an AspectJ AroundClosure so the advice can run
 * the original onCreate body. run takes its arguments only from state, casting the three slots in
 * order, and always returns null.
 */
package com.calrero.recruit.fragment.recruitment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {fragment, savedInstanceState, joinPoint} in the order onCreate builds it.
 */
public class RecruitHomeFragmentOnCreateClosure extends AroundClosure {
    public RecruitHomeFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored. A state array packed in any other order fails here with
     * ClassCastException.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeFragment.onCreateAroundBody((RecruitHomeFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
