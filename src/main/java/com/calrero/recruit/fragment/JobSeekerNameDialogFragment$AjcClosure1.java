package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the wrapped onCreate when FragmentCreateTimeAop proceeds.
 */
public class JobSeekerNameDialogFragment$AjcClosure1 extends AroundClosure {
  public JobSeekerNameDialogFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the captured state, not args. Index order follows the array built in onCreate.
    Object[] state = this.state;
    JobSeekerNameDialogFragment.onCreate_aroundBody0((JobSeekerNameDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
