/*
 * Wraps a fragment, its saved-state Bundle and a JoinPoint so an aspect can run that fragment's
 * onCreate body through run, which ignores its argument.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateClosure extends AroundClosure {
    public CreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MineJobsBaseFragment.onCreateBody((MineJobsBaseFragment) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
