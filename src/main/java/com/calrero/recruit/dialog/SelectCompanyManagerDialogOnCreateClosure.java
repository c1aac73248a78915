package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onCreate. Its state is {dialog, bundle, join point}, in the order onCreate
 * builds it.
 */
public class SelectCompanyManagerDialogOnCreateClosure extends AroundClosure {
    public SelectCompanyManagerDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCompanyManagerDialog.onCreateAroundBody((SelectCompanyManagerDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
