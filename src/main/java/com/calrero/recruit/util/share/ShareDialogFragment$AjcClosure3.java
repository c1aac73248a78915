package com.calrero.recruit.util.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the arguments for the wrapped onResume into the aspect.
 */
public class ShareDialogFragment$AjcClosure3 extends AroundClosure {
    public ShareDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragment.onResume_aroundBody2((ShareDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
