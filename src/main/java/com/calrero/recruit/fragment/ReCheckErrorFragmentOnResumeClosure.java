package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckErrorFragmentOnResumeClosure extends AroundClosure {
    public ReCheckErrorFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    /**
     * Called by the page-collection aspect to run the real onResume body. state holds the
     * fragment, then its join point.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReCheckErrorFragment
                aurora = (ReCheckErrorFragment) state[0];
        aurora.onResumeAroundBody((JoinPoint) state[1]);
        return null;
    }
}
