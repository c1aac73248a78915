package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the resume aspect. Running it unpacks state as the fragment and the join
 * point, then runs onResumeAroundBody.
 */
public class BIOrderListBaseFragmentOnResumeClosure extends AroundClosure {
    public BIOrderListBaseFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BIOrderListBaseFragment.onResumeAroundBody((BIOrderListBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
