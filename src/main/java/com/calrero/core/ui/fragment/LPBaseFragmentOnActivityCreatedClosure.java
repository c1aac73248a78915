package com.calrero.core.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State order is fragment, bundle, join point, matching onActivityCreated's array, or the casts
 * fail.
 */
public class LPBaseFragmentOnActivityCreatedClosure extends AroundClosure {
    public LPBaseFragmentOnActivityCreatedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseFragment.onActivityCreatedAroundBody((LPBaseFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
