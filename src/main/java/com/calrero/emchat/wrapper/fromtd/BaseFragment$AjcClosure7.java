package com.calrero.emchat.wrapper.fromtd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure7 extends AroundClosure {
    public BaseFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, JoinPoint, as built in onDestroy, with no Bundle.
        BaseFragment.onDestroy_aroundBody6(((BaseFragment)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
