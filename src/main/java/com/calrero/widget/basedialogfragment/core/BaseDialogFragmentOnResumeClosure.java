package com.calrero.widget.basedialogfragment.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, joinPoint} and forwards them to BaseDialogFragment.onResumeAroundBody. The
 * indexes must match the array built in onResume.
 */
public class BaseDialogFragmentOnResumeClosure extends AroundClosure {

    public BaseDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialogFragment.onResumeAroundBody((BaseDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
