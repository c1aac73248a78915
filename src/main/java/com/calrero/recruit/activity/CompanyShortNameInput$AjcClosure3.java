package com.calrero.recruit.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onResume_aroundBody2 so the aspect can run the real onResume.
 */
public class CompanyShortNameInput$AjcClosure3 extends AroundClosure { 
public CompanyShortNameInput$AjcClosure3(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, join point}, the order built in onResume.
Object[] state = (Object[]) this.state; 
CompanyShortNameInput.onResume_aroundBody2((CompanyShortNameInput) state[0], (JoinPoint) state[1]); 
return null; 
} 
}
