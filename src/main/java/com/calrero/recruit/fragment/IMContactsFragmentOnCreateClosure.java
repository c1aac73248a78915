package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure run by the create aspect. The state holds the fragment, the saved-state bundle and the
 * join point, in that order, and the closure calls onCreateBody.
 */
public class IMContactsFragmentOnCreateClosure extends AroundClosure {
    public IMContactsFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        {
            IMContactsFragment.onCreateBody((IMContactsFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        }
        return null;
    }
}
