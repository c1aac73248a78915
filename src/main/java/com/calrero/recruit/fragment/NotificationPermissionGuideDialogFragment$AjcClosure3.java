package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragment$AjcClosure3  extends AroundClosure {

    public NotificationPermissionGuideDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // state holds {fragment, join point} in the order onResume built it.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onResume_aroundBody2((NotificationPermissionGuideDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
