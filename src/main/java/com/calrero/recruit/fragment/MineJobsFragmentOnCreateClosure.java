package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineJobsFragmentOnCreateClosure extends AroundClosure {
    public MineJobsFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the fragment, the saved-state bundle and the join point, in the
        // order onCreate packed them.
        Object[] state = this.state;
        final MineJobsFragment thiz = (MineJobsFragment)state[0];
        Bundle savedInstanceState = (Bundle)state[1];
        JoinPoint jointPoint = (JoinPoint)state[2];

        MineJobsFragment.onCreateAroundBody(thiz, savedInstanceState, jointPoint);
        // onCreate returns void, so null is returned.
        return null;
    }
}
