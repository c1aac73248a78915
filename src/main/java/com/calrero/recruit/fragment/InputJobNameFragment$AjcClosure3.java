package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onCreate body for the timing aspect. state holds the fragment, the saved-state Bundle
 * and the join point, in that order.
 */
public class InputJobNameFragment$AjcClosure3 extends AroundClosure {
    public InputJobNameFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InputJobNameFragment.onCreate_aroundBody2((InputJobNameFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
