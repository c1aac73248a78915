/*
 * Around closure for onActivityCreated whose state holds the fragment, the saved bundle and the
 * join point, in that order; run passes them to performOnActivityCreated.
 */
package com.calrero.apply;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnActivityCreatedClosure extends AroundClosure {
    public OnActivityCreatedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BaseFragment baseFragment = (BaseFragment) this.state[0];
        Bundle savedInstanceState = (Bundle) this.state[1];
        JoinPoint aroundClosure = (JoinPoint) this.state[2];
        BaseFragment.performOnActivityCreated(baseFragment, savedInstanceState, aroundClosure);
        return null;
    }
}
