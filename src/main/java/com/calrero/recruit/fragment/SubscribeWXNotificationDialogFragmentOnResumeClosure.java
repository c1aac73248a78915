package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the real onResume body. The state array holds fragment then JoinPoint, in the order
 * onResume packs them.
 */
public class SubscribeWXNotificationDialogFragmentOnResumeClosure extends AroundClosure {
    public SubscribeWXNotificationDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeWXNotificationDialogFragment.onResumeAroundBody((SubscribeWXNotificationDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
