/*
 * Holds the fragment and its join point in the state array, and run hands them to
 * CompanyHotJobFragment.onResumeAroundBody, ignoring run's own arguments.
 */
package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    public OnResumeClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] objArr) {
        Object[] state = this.state;
        CompanyHotJobFragment.onResumeAroundBody((CompanyHotJobFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
