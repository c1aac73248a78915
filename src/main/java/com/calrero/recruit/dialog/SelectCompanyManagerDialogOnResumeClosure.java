package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. Its state is {dialog, join point}, in the order onResume builds it.
 */
public class SelectCompanyManagerDialogOnResumeClosure extends AroundClosure {
    public SelectCompanyManagerDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCompanyManagerDialog.onResumeAroundBody((SelectCompanyManagerDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
