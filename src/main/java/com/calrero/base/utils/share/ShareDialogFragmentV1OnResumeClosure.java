package com.calrero.base.utils.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array from ShareDialogFragmentV1.onResume: index 0 is the fragment, 1 the
 * JoinPoint.
 */
public class ShareDialogFragmentV1OnResumeClosure extends AroundClosure {
    public ShareDialogFragmentV1OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragmentV1.onResumeAroundBody((ShareDialogFragmentV1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
