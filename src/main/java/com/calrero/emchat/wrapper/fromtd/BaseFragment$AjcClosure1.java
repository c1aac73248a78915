package com.calrero.emchat.wrapper.fromtd;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1 extends AroundClosure {
    public BaseFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, Bundle, JoinPoint, as built in onCreate. The run args are
        // ignored.
        BaseFragment.onCreate_aroundBody0(((BaseFragment)state[0]), ((Bundle)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
