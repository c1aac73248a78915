package com.calrero.swift.ad.base.view.alert;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onCreate. The state layout is {dialog, Bundle, JoinPoint} and must match the
 * array built in onCreate.
 */
public class AlertAdFragmentDialog$AjcClosure1 extends AroundClosure {
    public AlertAdFragmentDialog$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        AlertAdFragmentDialog target = (AlertAdFragmentDialog) state[0];
        Bundle bundle = (Bundle) state[1];
        AlertAdFragmentDialog.onCreate_aroundBody0(target, bundle, thisJoinPoint);
        return null;
    }
}
