package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to perform the real onResume body. state holds the fragment and
 * its join point.
 */
public class PersonalInformationFragmentOnResumeClosure extends AroundClosure {
    public PersonalInformationFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInformationFragment.onResumeAroundBody((PersonalInformationFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
