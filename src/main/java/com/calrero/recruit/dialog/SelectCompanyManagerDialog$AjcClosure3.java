package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onCreate. Its state is {dialog, bundle, join point}, in the order onCreate
 * builds it.
 */
public class SelectCompanyManagerDialog$AjcClosure3 extends AroundClosure {
    public SelectCompanyManagerDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCompanyManagerDialog.onCreate_aroundBody2((SelectCompanyManagerDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
