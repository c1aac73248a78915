package com.calrero.recruit.widget.input;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragmentOnCreateClosure extends AroundClosure
{
    public SingleInputDialogFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        // Unpacks the array built in onCreate by index: 0 is the fragment, 1 the saved state, 2
        // the join point.
        Bundle bundle = (Bundle) this.state[1];

        SingleInputDialogFragment.onCreateAroundBody((SingleInputDialogFragment) this.state[0], bundle,
                (JoinPoint) this.state[2]);

        return null;
    }
}
