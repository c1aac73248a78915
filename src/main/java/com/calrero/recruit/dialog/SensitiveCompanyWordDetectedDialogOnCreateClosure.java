package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensitiveCompanyWordDetectedDialogOnCreateClosure extends AroundClosure {
    public SensitiveCompanyWordDetectedDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the dialog, the Bundle and the join point, in the order built in onCreate.
        // The args parameter is ignored.
        SensitiveCompanyWordDetectedDialog.onCreateAroundBody((SensitiveCompanyWordDetectedDialog) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
