package com.calrero.apply.student.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentOnlineApplicationListFragmentOnResumeClosure extends AroundClosure {
    public StudentOnlineApplicationListFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] and state[1] follow the order of the args array built in onResume. It returns
        // null because onResume is void.
        StudentOnlineApplicationListFragment.onResumeAroundBody((StudentOnlineApplicationListFragment) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
