package com.calrero.swift.ad.base.view.alert;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for onResume. The state layout is {dialog, JoinPoint} and must match the array
 * built in onResume.
 */
public class AlertAdFragmentDialogOnResumeClosure extends AroundClosure {
    public AlertAdFragmentDialogOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JoinPoint thisJoinPoint = (JoinPoint) state[1];
        AlertAdFragmentDialog target = (AlertAdFragmentDialog) state[0];
        AlertAdFragmentDialog.onResumeAroundBody(target, thisJoinPoint);
        return null;
    }
}
