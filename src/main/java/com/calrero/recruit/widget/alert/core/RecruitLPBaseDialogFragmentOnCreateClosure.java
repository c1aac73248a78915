/*
 * Wraps the onCreate body for an AroundClosure: state holds fragment, saved Bundle and join point
 * at indices 0 to 2, which run casts back and hands to onCreateAroundBody, returning null.
 */
package com.calrero.recruit.widget.alert.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecruitLPBaseDialogFragmentOnCreateClosure extends AroundClosure {

    public RecruitLPBaseDialogFragmentOnCreateClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RecruitLPBaseDialogFragment.onCreateAroundBody((RecruitLPBaseDialogFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
