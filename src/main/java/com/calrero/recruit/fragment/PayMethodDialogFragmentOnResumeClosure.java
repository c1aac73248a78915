package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragmentOnResumeClosure  extends AroundClosure {

    public PayMethodDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, join point} as onResume built it. The run argument is not used.
        PayMethodDialogFragment.onResumeAroundBody((PayMethodDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
