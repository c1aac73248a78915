package com.calrero.base.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePhotoInOCRDialogFragmentOnCreateClosure extends AroundClosure {
    public ChoosePhotoInOCRDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the array built in onCreate: 0 is the fragment, 1 the Bundle, 2 the join point;
        // reordering that array breaks these casts.
        Object[] state = this.state;
        Bundle bundle = (Bundle) state[1];
        ChoosePhotoInOCRDialogFragment.onCreateAroundBody((ChoosePhotoInOCRDialogFragment)state[0], bundle, (JoinPoint)state[2]);
        return null;
    }
}
