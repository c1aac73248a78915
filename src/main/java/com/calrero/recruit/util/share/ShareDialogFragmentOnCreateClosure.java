/*
 * AspectJ around-closure that re-runs the advised onCreate body using its captured state: the
 * fragment, the saved-state bundle and the join point.
 */
package com.calrero.recruit.util.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the arguments for the wrapped onCreate into the aspect.
 */
public class ShareDialogFragmentOnCreateClosure extends AroundClosure {
    public ShareDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must be packed in the order fragment, bundle, join point, or these casts fail.
        // The run arguments are ignored.
        ShareDialogFragment.onCreateAroundBody((ShareDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
