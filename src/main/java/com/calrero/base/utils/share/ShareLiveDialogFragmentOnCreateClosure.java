/*
 * Carries onCreate's arguments into the page collection aspect. run unpacks the state as fragment,
 * bundle and join point, in the order onCreate packed them, and calls onCreateAroundBody.
 */
package com.calrero.base.utils.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareLiveDialogFragmentOnCreateClosure extends AroundClosure {
    public ShareLiveDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        ShareLiveDialogFragment.onCreateAroundBody((ShareLiveDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
