package com.calrero.widget.camera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreateAroundBody with the state packed in onCreate, in this order: fragment, saved
 * bundle, join point.
 */
public class CameraFragmentOnCreateClosure extends AroundClosure {
    public CameraFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraFragment.onCreateAroundBody((CameraFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
