/*
 * Wraps the onCreate body for an AroundClosure: state holds fragment, saved Bundle and join point
 * at indices 0 to 2, which run casts back and passes to onCreateAroundBody, returning null.
 */
package com.calrero.recruit.widget.alert.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 接管onCreate方法
 */
public class RecruitBaseDialogFragmentOnCreateClosure extends AroundClosure {

    public RecruitBaseDialogFragmentOnCreateClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitBaseDialogFragment.onCreateAroundBody((RecruitBaseDialogFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
