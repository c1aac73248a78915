package com.calrero.widget.singleinput2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragmentOnResumeClosure extends AroundClosure { 

    public SingleInputDialogFragmentOnResumeClosure(Object [] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Reads the fields in the order onResume packed them: fragment, join point. Null stands
        // for the void result.
        Object[] state = this.state;
        SingleInputDialogFragment.onResumeAroundBody((SingleInputDialogFragment) state[0],(JoinPoint) state[1]);
        return null;
    }
}
