/*
 * Holds the dialog and join point in state slots 0 and 1 and, when run, calls
 * ShowOtherInformationDialog.onResumeBody with them, returning null.
 */
package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowOtherInformationDialogOnResumeClosure extends AroundClosure {

    public ShowOtherInformationDialogOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argsObj) {
        ShowOtherInformationDialog.onResumeBody((ShowOtherInformationDialog) this.state[0],(JoinPoint) this.state[1]);
        return null;
    }
}
