package com.calrero.emchat.wrapper.fromtd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure5 extends AroundClosure {
    public BaseFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, JoinPoint, as built in onResume, with no Bundle.
        BaseFragment.onResume_aroundBody4(((BaseFragment)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
