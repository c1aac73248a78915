package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragmentOnResumeClosure extends AroundClosure { 
public IMBaseSystemListFragmentOnResumeClosure(Object[] args) { 
super(args); 
} 

/**
 * Unpacks fragment and join point in the order onResume packed them, then runs the resume body.
 */
public Object run(Object[] args) { 
Object[] state = this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onResumeAroundBody(thisObject, (JoinPoint) state[1]);
return null;
}
}
