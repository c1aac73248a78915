package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onCreate. Its state is {fragment, savedInstanceState, joinPoint}, in the
 * order onCreate packs it.
 */
public class RecruitMineFragmentV5OnCreateClosure extends AroundClosure {
    public RecruitMineFragmentV5OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitMineFragmentV5.onCreateAroundBody((RecruitMineFragmentV5) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
