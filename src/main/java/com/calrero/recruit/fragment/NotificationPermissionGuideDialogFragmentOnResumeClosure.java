/*
 * Wraps the onResume body of NotificationPermissionGuideDialogFragment as an AspectJ around
 * closure, so proceeding runs onResumeAroundBody with the fragment and join point captured at
 * construction.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragmentOnResumeClosure  extends AroundClosure {

    public NotificationPermissionGuideDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // state holds {fragment, join point} in the order onResume built it.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onResumeAroundBody((NotificationPermissionGuideDialogFragment) state[0], (JoinPoint) state[1]);
        // The body yields no value, so null is returned.
        return null;
    }
}
