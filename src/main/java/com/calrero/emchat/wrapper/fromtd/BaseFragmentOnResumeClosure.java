package com.calrero.emchat.wrapper.fromtd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragmentOnResumeClosure extends AroundClosure {
    public BaseFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, JoinPoint, as built in onResume, with no Bundle.
        BaseFragment.onResumeAroundBody(((BaseFragment)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
