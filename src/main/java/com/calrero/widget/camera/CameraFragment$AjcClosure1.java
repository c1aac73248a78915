package com.calrero.widget.camera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreate_aroundBody0 with the state packed in onCreate, in this order: fragment, saved
 * bundle, join point.
 */
public class CameraFragment$AjcClosure1 extends AroundClosure {
    public CameraFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraFragment.onCreate_aroundBody0((CameraFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
