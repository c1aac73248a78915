package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure run by the onResume aspect. The state holds the fragment at 0 and the join point at 1,
 * in the order onResume builds them.
 */
public class UserReturnGuideWishFragmentOnResumeClosure extends AroundClosure {

    public UserReturnGuideWishFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        UserReturnGuideWishFragment fragment = (UserReturnGuideWishFragment) state[0];
        UserReturnGuideWishFragment.onResumeAroundBody(fragment, (JoinPoint) state[1]);
        return null;
    }
}
