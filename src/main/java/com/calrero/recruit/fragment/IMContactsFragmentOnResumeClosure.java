package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure run by the resume aspect. The state holds the fragment and its join point, in that
 * order, and the closure calls onResumeBody.
 */
public class IMContactsFragmentOnResumeClosure extends AroundClosure {
    public IMContactsFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        {
            IMContactsFragment.onResumeBody((IMContactsFragment) state[0], (JoinPoint) state[1]);
        }
        return null;
    }
}
