package com.calrero.emchat.wrapper.fromtd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragmentOnDestroyClosure extends AroundClosure {
    public BaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, JoinPoint, as built in onDestroy, with no Bundle.
        BaseFragment.onDestroyAroundBody(((BaseFragment)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
