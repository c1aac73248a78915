package com.calrero.emchat.wrapper.ui.imwrap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onDestroy body when the aspect proceeds; state holds the fragment and the join point.
 */
public class LPIMUIChatFragment$AjcClosure3 extends AroundClosure {
    public LPIMUIChatFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LPIMUIChatFragment.onDestroy_aroundBody2((LPIMUIChatFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
