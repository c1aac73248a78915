package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensitiveCompanyWordDetectedDialogOnResumeClosure extends AroundClosure {
    public SensitiveCompanyWordDetectedDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] is the dialog and state[1] the join point, in the order built in onResume. The
        // args parameter is ignored.
        SensitiveCompanyWordDetectedDialog.onResumeAroundBody((SensitiveCompanyWordDetectedDialog) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
