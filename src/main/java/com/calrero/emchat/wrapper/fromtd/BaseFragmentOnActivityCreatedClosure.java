package com.calrero.emchat.wrapper.fromtd;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragmentOnActivityCreatedClosure extends AroundClosure {
    public BaseFragmentOnActivityCreatedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, Bundle, JoinPoint, as built in onActivityCreated. The run
        // args are ignored.
        BaseFragment.onActivityCreatedAroundBody(((BaseFragment)state[0]), ((Bundle)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
