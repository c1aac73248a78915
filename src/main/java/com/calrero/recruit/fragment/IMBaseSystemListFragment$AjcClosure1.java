package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragment$AjcClosure1 extends AroundClosure { 
public IMBaseSystemListFragment$AjcClosure1(Object[] args) { 
super(args); 
} 

/**
 * Unpacks the state in the order onCreate packed it (fragment, bundle, join point), then runs the
 * onCreate body.
 */
public Object run(Object[] args) { 
Object[] state = (Object[])this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onCreate_aroundBody0(thisObject, (Bundle)state[1],(JoinPoint) state[2]);
return null;
}
}
