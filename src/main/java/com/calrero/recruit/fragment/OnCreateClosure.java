/*
 * Carries the fragment, bundle and join point captured in BusinessNameSearchFragment.onCreate; run
 * reads them back by index and calls onCreateAround, returning null.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure
{
  public OnCreateClosure(Object[] state)
  {
    super(state);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BusinessNameSearchFragment.onCreateAround((BusinessNameSearchFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
