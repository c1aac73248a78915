/*
 * Holds a fragment and its JoinPoint so an aspect can run that fragment's resume body through run,
 * which ignores its own argument.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResumeClosure extends AroundClosure {
    public ResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MineJobsBaseFragment.onResumeBody((MineJobsBaseFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
