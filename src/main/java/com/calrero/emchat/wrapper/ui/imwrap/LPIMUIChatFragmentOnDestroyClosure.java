package com.calrero.emchat.wrapper.ui.imwrap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onDestroy body when the aspect proceeds; state holds the fragment and the join point.
 */
public class LPIMUIChatFragmentOnDestroyClosure extends AroundClosure {
    public LPIMUIChatFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LPIMUIChatFragment.onDestroyAroundBody((LPIMUIChatFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
