/*
 * Hands the page time aspect a callback for onDestroy: run takes the fragment and join point from
 * state by position and calls onDestroyBody.
 */
package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure{

    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyPositionDetailFragment that = (CompanyPositionDetailFragment)state[0];
        that.onDestroyBody((JoinPoint)state[1]) ;
        return null;
    }
}
