package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomDialogFragmentOnResumeClosure extends AroundClosure {
    public CustomDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices follow the array built in onResume: 0 is the fragment, 1 is the join point.
        CustomDialogFragment.onResumeBody((CustomDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
