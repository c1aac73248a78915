package com.calrero.recruit.widget.input;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleInputDialogFragmentOnResumeClosure extends AroundClosure
{
    public SingleInputDialogFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        // Index 0 is the fragment and index 1 the join point, matching the array built in
        // onResume.
        SingleInputDialogFragment.onResumeAroundBody((SingleInputDialogFragment) this.state[0],
                (JoinPoint) this.state[1]);

        return null;
    }
}
