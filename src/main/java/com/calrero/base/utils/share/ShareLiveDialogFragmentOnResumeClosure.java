/*
 * Carries onResume's arguments into the page collection aspect. run unpacks the state as fragment
 * and join point, then calls onResumeAroundBody.
 */
package com.calrero.base.utils.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareLiveDialogFragmentOnResumeClosure extends AroundClosure {
    public ShareLiveDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        ShareLiveDialogFragment.onResumeAroundBody((ShareLiveDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
