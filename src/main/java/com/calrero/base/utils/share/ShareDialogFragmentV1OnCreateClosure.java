package com.calrero.base.utils.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array from ShareDialogFragmentV1.onCreate: index 0 is the fragment, 1 the
 * Bundle, 2 the JoinPoint.
 */
public class ShareDialogFragmentV1OnCreateClosure extends AroundClosure {
    public ShareDialogFragmentV1OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareDialogFragmentV1.onCreateAroundBody((ShareDialogFragmentV1) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
