package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onCreate body for the timing aspect. state holds the fragment, the saved-state Bundle
 * and the join point, in that order.
 */
public class InputJobNameFragmentOnCreateClosure extends AroundClosure {
    public InputJobNameFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobNameFragment.onCreateAroundBody((InputJobNameFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
