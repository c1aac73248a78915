package com.calrero.core.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State is fragment, bundle, join point; run ignores args and replays onCreate with them.
 */
public class LPBaseFragment$AjcClosure1 extends AroundClosure {
    public LPBaseFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseFragment.onCreate_aroundBody0((LPBaseFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
