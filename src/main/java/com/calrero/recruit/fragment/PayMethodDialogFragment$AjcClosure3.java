package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragment$AjcClosure3  extends AroundClosure {

    public PayMethodDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, join point} as onResume built it. The run argument is not used.
        PayMethodDialogFragment.onResume_aroundBody2((PayMethodDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
