package com.calrero.core.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State is fragment, bundle, join point; run ignores args and replays onCreate with them.
 */
public class LPBaseFragmentOnCreateClosure extends AroundClosure {
    public LPBaseFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseFragment.onCreateAroundBody((LPBaseFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
