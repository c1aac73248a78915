package com.calrero.recruit.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps onCreate_aroundBody4 so the aspect can run the real onCreate.
 */
public class CompanyShortNameInput$AjcClosure5 extends AroundClosure { 
public CompanyShortNameInput$AjcClosure5(Object[] args) { 
super(args); 
} 
public Object run(Object[] args) { 
// State is {fragment, saved Bundle, join point}, the order built in onCreate.
Object[] state = (Object[]) this.state; 
CompanyShortNameInput.onCreate_aroundBody4((CompanyShortNameInput) state[0], (Bundle) state[1], (JoinPoint) state[2]); 
return null; 
} 
}
