package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to perform the real onDestroy body. state holds the fragment and
 * its join point.
 */
public class PersonalInformationFragmentOnDestroyClosure extends AroundClosure {
    public PersonalInformationFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInformationFragment.onDestroyAroundBody((PersonalInformationFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
