/*
 * AroundClosure for the onResume body: state holds the fragment then the join point, and run casts
 * both and calls onResumeAroundBody, returning null since the body returns nothing.
 */
package com.calrero.recruit.widget.alert.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 接管onResume方法
 */
public class RecruitBaseDialogFragmentOnResumeClosure extends AroundClosure {

    public RecruitBaseDialogFragmentOnResumeClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitBaseDialogFragment.onResumeAroundBody((RecruitBaseDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
