package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onCreate. The state holds the fragment, bundle and join point, in the order onCreate
 * packs them.
 */
public class TLogMainFunctionComplexFragment$AjcClosure3 extends AroundClosure {
    public TLogMainFunctionComplexFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. A null bundle passes through the cast unchanged to
        // onCreate_aroundBody2.
        Object[] state = this.state;
        TLogMainFunctionComplexFragment.onCreate_aroundBody2((TLogMainFunctionComplexFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
