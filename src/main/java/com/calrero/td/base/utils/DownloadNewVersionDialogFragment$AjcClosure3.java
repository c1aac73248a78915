package com.calrero.td.base.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadNewVersionDialogFragment$AjcClosure3 extends AroundClosure {
    public DownloadNewVersionDialogFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indexes follow the array built in onResume: fragment, then JoinPoint.
        Object[] state = this.state;
        DownloadNewVersionDialogFragment download = (DownloadNewVersionDialogFragment) state[0];
        download.onResume_aroundBody2((JoinPoint) state[1]);
        return null;
    }
}
