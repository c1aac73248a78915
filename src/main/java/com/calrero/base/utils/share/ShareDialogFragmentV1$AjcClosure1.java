package com.calrero.base.utils.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array from ShareDialogFragmentV1.onCreate: index 0 is the fragment, 1 the
 * Bundle, 2 the JoinPoint.
 */
public class ShareDialogFragmentV1$AjcClosure1 extends AroundClosure {
    public ShareDialogFragmentV1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragmentV1.onCreate_aroundBody0((ShareDialogFragmentV1) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
