package com.calrero.swift.ad.base.view.nps;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries onCreate's arguments to the aspect. run unpacks them in packing order: dialog, bundle,
 * join point.
 */
public class NpsFragmentDialogOnCreateClosure extends AroundClosure {
    public NpsFragmentDialogOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NpsFragmentDialog.onCreateAroundBody((NpsFragmentDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
