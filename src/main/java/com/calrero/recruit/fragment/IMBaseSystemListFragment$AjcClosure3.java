package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragment$AjcClosure3 extends AroundClosure { 
public IMBaseSystemListFragment$AjcClosure3(Object[] args) { 
super(args); 
} 

/**
 * Unpacks fragment and join point in the order onResume packed them, then runs the resume body.
 */
public Object run(Object[] args) { 
Object[] state = (Object[])this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onResume_aroundBody2(thisObject, (JoinPoint) state[1]);
return null;
}
}
