package com.calrero.widget.dateselect;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DateSelectDialogFragmentOnCreateClosure extends AroundClosure {
    public DateSelectDialogFragmentOnCreateClosure(Object[] state) {

        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the onCreate body with the fragment, bundle and join point captured in state, in
        // that order.
        Object[] state = this.state;
        DateSelectDialogFragment.onCreateAroundBody((DateSelectDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;

    }
}
