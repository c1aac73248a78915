package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to perform the real onResume body. state holds the fragment and
 * its join point.
 */
public class PersonalInformationFragment$AjcClosure1 extends AroundClosure {
    public PersonalInformationFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInformationFragment.onResume_aroundBody0((PersonalInformationFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
