package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragment$AjcClosure1  extends AroundClosure {

    public PayMethodDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, join point} as onDestroy built it. The run argument is not used.
        PayMethodDialogFragment.onDestroy_aroundBody0((PayMethodDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
