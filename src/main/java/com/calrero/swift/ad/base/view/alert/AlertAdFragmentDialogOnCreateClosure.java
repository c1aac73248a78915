package com.calrero.swift.ad.base.view.alert;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onCreate. The state layout is {dialog, Bundle, JoinPoint} and must match the
 * array built in onCreate.
 */
public class AlertAdFragmentDialogOnCreateClosure extends AroundClosure {
    public AlertAdFragmentDialogOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        AlertAdFragmentDialog target = (AlertAdFragmentDialog) state[0];
        Bundle bundle = (Bundle) state[1];
        AlertAdFragmentDialog.onCreateAroundBody(target, bundle, thisJoinPoint);
        return null;
    }
}
