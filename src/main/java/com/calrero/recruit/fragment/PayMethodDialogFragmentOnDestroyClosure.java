package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragmentOnDestroyClosure  extends AroundClosure {

    public PayMethodDialogFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, join point} as onDestroy built it. The run argument is not used.
        PayMethodDialogFragment.onDestroyAroundBody((PayMethodDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
