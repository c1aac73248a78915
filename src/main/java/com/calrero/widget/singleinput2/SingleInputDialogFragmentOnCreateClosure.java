package com.calrero.widget.singleinput2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragmentOnCreateClosure extends AroundClosure { 

    public SingleInputDialogFragmentOnCreateClosure(Object [] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the fields in the order onCreate packed them: fragment, bundle, join point. The
        // body is void, so null is returned.
        Object[] state = this.state;
        SingleInputDialogFragment.onCreateAroundBody((SingleInputDialogFragment) state[0],(Bundle) state[1],(JoinPoint) state[2]);
        return null;
    }
}
