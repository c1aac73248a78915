package com.calrero.emchat.wrapper.ui.imwrap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body when the aspect proceeds; state holds the fragment and the join point.
 */
public class LPIMUIChatFragmentOnResumeClosure extends AroundClosure {
    public LPIMUIChatFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LPIMUIChatFragment.onResumeAroundBody((LPIMUIChatFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
