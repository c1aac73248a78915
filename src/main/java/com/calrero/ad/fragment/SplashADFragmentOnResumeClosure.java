package com.calrero.ad.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashADFragmentOnResumeClosure extends AroundClosure {
    public SplashADFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the {fragment, joinPoint} array given to the constructor; the args parameter is
        // not read.
        SplashADFragment.onResumeAround((SplashADFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
