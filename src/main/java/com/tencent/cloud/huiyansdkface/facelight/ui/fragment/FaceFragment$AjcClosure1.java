/*
 * Closure that holds a FaceFragment, its Bundle and a JoinPoint; run casts these three state slots
 * in that order and calls FaceFragment's real onCreate body, returning null.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceFragment$AjcClosure1 extends AroundClosure {
    public FaceFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FaceFragment.onCreate_aroundBody0((FaceFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
