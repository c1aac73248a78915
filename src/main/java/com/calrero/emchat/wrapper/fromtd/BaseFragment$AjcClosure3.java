package com.calrero.emchat.wrapper.fromtd;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure3 extends AroundClosure {
    public BaseFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state layout is fragment, Bundle, JoinPoint, as built in onActivityCreated. The run
        // args are ignored.
        BaseFragment.onActivityCreated_aroundBody2(((BaseFragment)state[0]), ((Bundle)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
