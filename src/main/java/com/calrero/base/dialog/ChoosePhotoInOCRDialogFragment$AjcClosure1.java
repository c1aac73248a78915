package com.calrero.base.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePhotoInOCRDialogFragment$AjcClosure1 extends AroundClosure {
    public ChoosePhotoInOCRDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the array built in onCreate: 0 is the fragment, 1 the Bundle, 2 the join point;
        // reordering that array breaks these casts.
        Object[] state = (Object[])this.state;
        Bundle bundle = (Bundle) state[1];
        ChoosePhotoInOCRDialogFragment.onCreate_aroundBody0((ChoosePhotoInOCRDialogFragment)state[0], bundle, (JoinPoint)state[2]);
        return null;
    }
}
