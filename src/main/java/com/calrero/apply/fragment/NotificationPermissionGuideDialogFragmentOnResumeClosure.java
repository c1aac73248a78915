/*
 * Lets the resume aspect run the notification guide fragment's real onResume body when it
 * proceeds. It passes on only the two objects that onResume saved.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationPermissionGuideDialogFragmentOnResumeClosure extends AroundClosure {
    public NotificationPermissionGuideDialogFragmentOnResumeClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // Uses the captured array [fragment, JoinPoint]. Its order must match
        // NotificationPermissionGuideDialogFragment.onResume.
        Object[] state = this.state;
        NotificationPermissionGuideDialogFragment.onResumeAroundBody((NotificationPermissionGuideDialogFragment)state[0], (JoinPoint)state[1]);
        // There is no result to pass on, so null goes back to the aspect.
        return null;
    }
}
