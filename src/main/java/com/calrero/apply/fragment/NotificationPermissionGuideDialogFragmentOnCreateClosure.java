package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragmentOnCreateClosure extends AroundClosure {
    public NotificationPermissionGuideDialogFragmentOnCreateClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // Uses the captured array [fragment, Bundle, JoinPoint] rather than the run argument. Its
        // order must match onCreate.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onCreateAroundBody((NotificationPermissionGuideDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        // Returns null because the wrapped onCreate body is void.
        return null;
    }
}
