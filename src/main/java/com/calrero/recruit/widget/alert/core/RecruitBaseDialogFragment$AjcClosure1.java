package com.calrero.recruit.widget.alert.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 接管onCreate方法
 */
public class RecruitBaseDialogFragment$AjcClosure1 extends AroundClosure {

    public RecruitBaseDialogFragment$AjcClosure1(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitBaseDialogFragment.onCreate_aroundBody0((RecruitBaseDialogFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
