package com.calrero.recruit.util.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the arguments for the wrapped onCreate into the aspect.
 */
public class ShareDialogFragment$AjcClosure1 extends AroundClosure {
    public ShareDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragment.onCreate_aroundBody0((ShareDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
