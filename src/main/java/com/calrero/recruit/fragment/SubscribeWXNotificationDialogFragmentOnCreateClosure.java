package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to execute the real onCreate body. The state array holds
 * fragment, Bundle and JoinPoint, in the order onCreate packs them.
 */
public class SubscribeWXNotificationDialogFragmentOnCreateClosure extends AroundClosure {
    public SubscribeWXNotificationDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeWXNotificationDialogFragment.onCreateAroundBody((SubscribeWXNotificationDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
