package com.calrero.recruit.fragment.publicJob;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//标准aroundBody闭包，每个aroundBody方法对应一个AroundClosure子类
public class PublicJobChooseCompanyFragmentOnCreateClosure extends AroundClosure {

    public PublicJobChooseCompanyFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, bundle, point} as packed in onCreate. Reordering that array
        // breaks these casts.
        PublicJobChooseCompanyFragment.onCreateAroundBody((PublicJobChooseCompanyFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);

        return null;
    }
}
