package com.calrero.recruit.fragment.publicJob;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//标准aroundBody闭包，每个aroundBody方法对应一个AroundClosure子类
public class PublicJobChooseCompanyFragmentOnResumeClosure extends AroundClosure {

    public PublicJobChooseCompanyFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds {fragment, point} in the order onResume packed them. A different order fails
        // the casts.
        Object[] state = this.state;
        PublicJobChooseCompanyFragment.onResumeAroundBody((PublicJobChooseCompanyFragment) state[0], (JoinPoint) state[1]);

        return null;
    }
}
