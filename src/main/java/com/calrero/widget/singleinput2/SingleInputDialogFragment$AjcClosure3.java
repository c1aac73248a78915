package com.calrero.widget.singleinput2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragment$AjcClosure3 extends AroundClosure { 

    public SingleInputDialogFragment$AjcClosure3(Object [] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the fields in the order onResume packed them: fragment, join point. Null stands
        // for the void result.
        Object[] state = (Object[])this.state;
        SingleInputDialogFragment.onResume_aroundBody2((SingleInputDialogFragment) state[0],(JoinPoint) state[1]);
        return null;
    }
}
