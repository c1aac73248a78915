/*
 * Hands the page time aspect a callback for CompanyPositionDetailFragment.onCreate: run takes the
 * fragment, Bundle and join point from state by position and calls onCreateBody.
 */
package com.calrero.apply.fragment.jobdetail;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure{

    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyPositionDetailFragment that = (CompanyPositionDetailFragment)state[0];
        that.onCreateBody((Bundle)state[1],(JoinPoint)state[2]) ;
        return null;
    }
}
