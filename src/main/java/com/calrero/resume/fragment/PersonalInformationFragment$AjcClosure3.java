package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to perform the real onDestroy body. state holds the fragment and
 * its join point.
 */
public class PersonalInformationFragment$AjcClosure3 extends AroundClosure {
    public PersonalInformationFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInformationFragment.onDestroy_aroundBody2((PersonalInformationFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
