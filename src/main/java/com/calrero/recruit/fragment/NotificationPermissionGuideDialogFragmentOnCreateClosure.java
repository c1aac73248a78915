package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragmentOnCreateClosure  extends AroundClosure {

    public NotificationPermissionGuideDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // Values come from the state array filled in onCreate: fragment, bundle, join point. The
        // run argument is not used.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onCreateAroundBody((NotificationPermissionGuideDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
