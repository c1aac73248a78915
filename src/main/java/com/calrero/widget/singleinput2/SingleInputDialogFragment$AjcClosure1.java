package com.calrero.widget.singleinput2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragment$AjcClosure1 extends AroundClosure { 

    public SingleInputDialogFragment$AjcClosure1(Object [] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the fields in the order onCreate packed them: fragment, bundle, join point. The
        // body is void, so null is returned.
        Object[] state = (Object[])this.state;
        SingleInputDialogFragment.onCreate_aroundBody0((SingleInputDialogFragment) state[0],(Bundle) state[1],(JoinPoint) state[2]);
        return null;
    }
}
