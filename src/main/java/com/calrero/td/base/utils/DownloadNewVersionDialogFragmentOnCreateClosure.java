package com.calrero.td.base.utils;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadNewVersionDialogFragmentOnCreateClosure extends AroundClosure {
    public DownloadNewVersionDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indexes follow the array built in onCreate: fragment, then Bundle, then JoinPoint.
        Object[] state = this.state;
        DownloadNewVersionDialogFragment download = (DownloadNewVersionDialogFragment) state[0];
        download.onCreateAroundBody((Bundle) state[1], (JoinPoint) state[2]);
        // The wrapped method is void, so the closure returns null.
        return null;
    }
}
