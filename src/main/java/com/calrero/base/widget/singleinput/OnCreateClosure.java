/*
 * Runs SingleInputDialogFragment.onCreateAroundBody when the timing aspect proceeds. run ignores
 * its own parameter and casts the stored state slots 0, 1 and 2 to fragment, Bundle and JoinPoint.
 */
package com.calrero.base.widget.singleinput;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleInputDialogFragment.onCreateAroundBody((SingleInputDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
