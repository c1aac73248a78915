/*
 * Runs SingleInputDialogFragment.onResumeAroundBody when the timing aspect proceeds. run ignores
 * its own parameter and casts the stored state slots 0 and 1 to fragment and JoinPoint.
 */
package com.calrero.base.widget.singleinput;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    public OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleInputDialogFragment.onResumeAroundBody((SingleInputDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
