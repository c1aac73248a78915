/*
 * AspectJ around-closure that re-runs the advised onResume body with the fragment and join point
 * taken from its captured state.
 */
package com.calrero.recruit.util.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the arguments for the wrapped onResume into the aspect.
 */
public class ShareDialogFragmentOnResumeClosure extends AroundClosure {
    public ShareDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state is read in the order fragment, then join point. The run arguments are unused,
        // and the void body yields null.
        ShareDialogFragment.onResumeAroundBody((ShareDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
