package com.calrero.base.utils.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array from ShareDialogFragmentV1.onResume: index 0 is the fragment, 1 the
 * JoinPoint.
 */
public class ShareDialogFragmentV1$AjcClosure3 extends AroundClosure {
    public ShareDialogFragmentV1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragmentV1.onResume_aroundBody2((ShareDialogFragmentV1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
