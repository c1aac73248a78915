package com.calrero.base.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePhotoInOCRDialogFragmentOnResumeClosure extends AroundClosure {
    public ChoosePhotoInOCRDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indexes follow the array built in onResume: 0 is the fragment, 1 the join point.
        Object[] state = this.state;
        ChoosePhotoInOCRDialogFragment.onResumeAroundBody((ChoosePhotoInOCRDialogFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
