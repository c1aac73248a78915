package com.calrero.widget.basedialogfragment.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, joinPoint} and forwards them to BaseDialogFragment.onResume_aroundBody2. The
 * indexes must match the array built in onResume.
 */
public class BaseDialogFragment$AjcClosure3 extends AroundClosure {

    public BaseDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialogFragment.onResume_aroundBody2((BaseDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
