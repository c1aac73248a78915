/*
 * Around closure for onResume whose two-slot state holds the fragment and then the join point; run
 * passes them to performOnResume.
 */
package com.calrero.apply;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    public OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BaseFragment baseFragment = (BaseFragment) this.state[0];
        JoinPoint aroundClosure = (JoinPoint) this.state[1];
        BaseFragment.performOnResume(baseFragment, aroundClosure);
        return null;
    }
}
