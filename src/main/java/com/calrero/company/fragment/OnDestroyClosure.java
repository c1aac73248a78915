/*
 * Holds the fragment and its join point in the state array, and run hands them to
 * CompanyHotJobFragment.onDestroyAroundBody, ignoring run's own arguments.
 */
package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] objArr) {
        Object[] state = this.state;
        CompanyHotJobFragment.onDestroyAroundBody((CompanyHotJobFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
