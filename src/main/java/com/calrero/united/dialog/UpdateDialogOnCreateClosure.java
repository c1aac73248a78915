package com.calrero.united.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateDialogOnCreateClosure extends AroundClosure {
    public UpdateDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    /**
     * Expects {dialog, bundle, point}, in the order UpdateDialog.onCreate packs them. Returns null
     * for the void method.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        UpdateDialog.onCreateAroundBody((UpdateDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
