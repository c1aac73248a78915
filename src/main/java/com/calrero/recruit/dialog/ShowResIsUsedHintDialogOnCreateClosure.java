/*
 * Holds the dialog, bundle and join point in state slots 0 to 2 and, on run, passes them to
 * ShowResIsUsedHintDialog.onCreateBody, returning null.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowResIsUsedHintDialogOnCreateClosure extends AroundClosure {

    public ShowResIsUsedHintDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argsObj) {
        ShowResIsUsedHintDialog.onCreateBody((ShowResIsUsedHintDialog)this.state[0],(Bundle)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
