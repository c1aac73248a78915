package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragment$AjcClosure5 extends AroundClosure { 
public IMBaseSystemListFragment$AjcClosure5(Object[] args) { 
super(args); 
} 

/**
 * Unpacks fragment and join point in the order onDestroy packed them, then runs the destroy body.
 */
public Object run(Object[] args) { 
Object[] state = (Object[])this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onDestroy_aroundBody4(thisObject, (JoinPoint) state[1]);
return null;
}
}
