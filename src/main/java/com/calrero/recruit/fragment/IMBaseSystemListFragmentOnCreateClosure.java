package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMBaseSystemListFragmentOnCreateClosure extends AroundClosure { 
public IMBaseSystemListFragmentOnCreateClosure(Object[] args) { 
super(args); 
} 

/**
 * Unpacks the state in the order onCreate packed it (fragment, bundle, join point), then runs the
 * onCreate body.
 */
public Object run(Object[] args) { 
Object[] state = this.state;
IMBaseSystemListFragment thisObject = (IMBaseSystemListFragment) state[0];
IMBaseSystemListFragment.onCreateAroundBody(thisObject, (Bundle)state[1],(JoinPoint) state[2]);
return null;
}
}
