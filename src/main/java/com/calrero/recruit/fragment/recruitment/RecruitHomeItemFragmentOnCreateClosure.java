package com.calrero.recruit.fragment.recruitment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onCreate arguments into FragmentCreateTimeAop's advice. state holds the fragment,
 * the Bundle and the JoinPoint.
 */
public class RecruitHomeItemFragmentOnCreateClosure extends AroundClosure {
    public RecruitHomeItemFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitHomeItemFragment.onCreateAroundBody((RecruitHomeItemFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
