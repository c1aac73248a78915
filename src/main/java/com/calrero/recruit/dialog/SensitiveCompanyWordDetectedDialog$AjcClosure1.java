package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensitiveCompanyWordDetectedDialog$AjcClosure1 extends AroundClosure {
    public SensitiveCompanyWordDetectedDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] is the dialog and state[1] the join point, in the order built in onResume. The
        // args parameter is ignored.
        SensitiveCompanyWordDetectedDialog.onResume_aroundBody0((SensitiveCompanyWordDetectedDialog) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
