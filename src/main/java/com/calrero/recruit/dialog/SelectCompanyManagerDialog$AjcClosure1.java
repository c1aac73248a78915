package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. Its state is {dialog, join point}, in the order onResume builds it.
 */
public class SelectCompanyManagerDialog$AjcClosure1 extends AroundClosure {
    public SelectCompanyManagerDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCompanyManagerDialog.onResume_aroundBody0((SelectCompanyManagerDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
