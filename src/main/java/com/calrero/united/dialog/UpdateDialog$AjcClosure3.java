package com.calrero.united.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateDialog$AjcClosure3 extends AroundClosure {
    public UpdateDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * Expects {dialog, bundle, point}, in the order UpdateDialog.onCreate packs them. Returns null
     * for the void method.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        UpdateDialog.onCreate_aroundBody2((UpdateDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
