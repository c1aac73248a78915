package com.calrero.apply.fragment.jobdetail;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onCreate. The state holds the fragment, the Bundle and the JoinPoint, in the
 * order built in onCreate.
 */
public class RPOPositionDetailFragmentOnCreateClosure extends AroundClosure {
    public RPOPositionDetailFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RPOPositionDetailFragment.onCreateAroundBody((RPOPositionDetailFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
