package com.calrero.recruit.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onDestroy_aroundBody0 so the aspect can run the real onDestroy.
 */
public class CompanyShortNameInput$AjcClosure1 extends AroundClosure { 
public CompanyShortNameInput$AjcClosure1(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, join point}, the order built in onDestroy.
Object[] state = (Object[]) this.state; 
CompanyShortNameInput.onDestroy_aroundBody0((CompanyShortNameInput) state[0], (JoinPoint) state[1]); 
return null; 
} 
}
