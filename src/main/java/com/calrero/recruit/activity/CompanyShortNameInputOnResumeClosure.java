package com.calrero.recruit.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onResumeAroundBody so the aspect can run the real onResume.
 */
public class CompanyShortNameInputOnResumeClosure extends AroundClosure { 
public CompanyShortNameInputOnResumeClosure(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, join point}, the order built in onResume.
Object[] state = this.state; 
CompanyShortNameInput.onResumeAroundBody((CompanyShortNameInput) state[0], (JoinPoint) state[1]); 
return null; 
} 
}
