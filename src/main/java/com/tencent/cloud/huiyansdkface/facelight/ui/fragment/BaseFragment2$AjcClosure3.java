/*
 * Closure that keeps a BaseFragment2, its Bundle and a JoinPoint in that slot order; run casts the
 * three slots back, calls the real onCreate body and returns null.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment2$AjcClosure3 extends AroundClosure {
    public BaseFragment2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseFragment2.onCreate_aroundBody2((BaseFragment2)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
