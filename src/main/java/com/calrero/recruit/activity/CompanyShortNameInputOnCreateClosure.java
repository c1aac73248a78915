package com.calrero.recruit.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onCreateAroundBody so the aspect can run the real onCreate.
 */
public class CompanyShortNameInputOnCreateClosure extends AroundClosure { 
public CompanyShortNameInputOnCreateClosure(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, saved Bundle, join point}, the order built in onCreate.
Object[] state = this.state; 
CompanyShortNameInput.onCreateAroundBody((CompanyShortNameInput) state[0], (Bundle) state[1], (JoinPoint) state[2]); 
return null; 
} 
}
