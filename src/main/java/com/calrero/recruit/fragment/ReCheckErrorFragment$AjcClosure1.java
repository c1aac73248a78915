package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckErrorFragment$AjcClosure1 extends AroundClosure {
    public ReCheckErrorFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Called by the page-collection aspect to run the real onResume body. state holds the
     * fragment, then its join point.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ReCheckErrorFragment
                aurora = (ReCheckErrorFragment) state[0];
        aurora.onResumeAroundBody((JoinPoint) state[1]);
        return null;
    }
}
