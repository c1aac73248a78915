package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onResume when the aspect proceeds; state holds the fragment, then the join point.
 */
public class ApplyListFragmentV427OnResumeClosure extends AroundClosure {
    public ApplyListFragmentV427OnResumeClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ApplyListFragmentV427.onResumeAroundBody((ApplyListFragmentV427)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
