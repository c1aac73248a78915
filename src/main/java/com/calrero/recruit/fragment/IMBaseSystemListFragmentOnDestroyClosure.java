package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragmentOnDestroyClosure extends AroundClosure { 
public IMBaseSystemListFragmentOnDestroyClosure(Object[] args) { 
super(args); 
} 

/**
 * Unpacks fragment and join point in the order onDestroy packed them, then runs the destroy body.
 */
public Object run(Object[] args) { 
Object[] state = this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onDestroyAroundBody(thisObject, (JoinPoint) state[1]);
return null;
}
}
