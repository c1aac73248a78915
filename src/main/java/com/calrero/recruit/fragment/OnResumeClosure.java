/*
 * Carries the fragment and join point captured in BusinessNameSearchFragment.onResume; run reads
 * them back by index and calls onResumeAround.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure
{
  public OnResumeClosure(Object[] state)
  {
    super(state);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    BusinessNameSearchFragment.onResumeAround((BusinessNameSearchFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
