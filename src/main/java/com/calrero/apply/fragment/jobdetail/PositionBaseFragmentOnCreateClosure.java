package com.calrero.apply.fragment.jobdetail;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onCreate. The state holds the fragment, the Bundle and the JoinPoint, in that
 * order.
 */
public class PositionBaseFragmentOnCreateClosure extends AroundClosure {
    public PositionBaseFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads this.state, not the run argument, so the order must match the array built in
        // onCreate.
        PositionBaseFragment.onCreateAroundBody((PositionBaseFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
