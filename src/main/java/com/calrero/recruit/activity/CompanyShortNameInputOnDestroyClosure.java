package com.calrero.recruit.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onDestroyAroundBody so the aspect can run the real onDestroy.
 */
public class CompanyShortNameInputOnDestroyClosure extends AroundClosure { 
public CompanyShortNameInputOnDestroyClosure(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, join point}, the order built in onDestroy.
Object[] state = this.state; 
CompanyShortNameInput.onDestroyAroundBody((CompanyShortNameInput) state[0], (JoinPoint) state[1]); 
return null; 
} 
}
