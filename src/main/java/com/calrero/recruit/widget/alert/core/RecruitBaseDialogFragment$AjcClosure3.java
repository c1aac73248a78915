package com.calrero.recruit.widget.alert.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 接管onResume方法
 */
public class RecruitBaseDialogFragment$AjcClosure3 extends AroundClosure {

    public RecruitBaseDialogFragment$AjcClosure3(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitBaseDialogFragment.onResume_aroundBody2((RecruitBaseDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
