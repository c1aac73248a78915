package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the real onResume body. The state array holds fragment then JoinPoint, in the order
 * onResume packs them.
 */
public class SubscribeWXNotificationDialogFragment$AjcClosure3 extends AroundClosure {
    public SubscribeWXNotificationDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeWXNotificationDialogFragment.onResume_aroundBody2((SubscribeWXNotificationDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
