/*
 * AspectJ around-closure for the fragment's onResume: run ignores its argument, calls
 * onResumeAroundBody with the fragment and join point captured in state, and returns null for the
 * void method.
 */
package com.calrero.td.base.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadNewVersionDialogFragmentOnResumeClosure extends AroundClosure {
    public DownloadNewVersionDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indexes follow the array built in onResume: fragment, then JoinPoint.
        Object[] state = this.state;
        DownloadNewVersionDialogFragment download = (DownloadNewVersionDialogFragment) state[0];
        download.onResumeAroundBody((JoinPoint) state[1]);
        return null;
    }
}
