package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the create aspect. The state order must stay fragment, Bundle, join point, matching
 * the array built in onCreate.
 */
public class BIOrderListBaseFragmentOnCreateClosure extends AroundClosure {
    public BIOrderListBaseFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BIOrderListBaseFragment.onCreateAroundBody((BIOrderListBaseFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
