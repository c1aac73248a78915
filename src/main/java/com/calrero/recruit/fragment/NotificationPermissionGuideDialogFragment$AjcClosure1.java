package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragment$AjcClosure1  extends AroundClosure {

    public NotificationPermissionGuideDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // Values come from the state array filled in onCreate: fragment, bundle, join point. The
        // run argument is not used.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onCreate_aroundBody0((NotificationPermissionGuideDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
