package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the wrapped onCreate when FragmentCreateTimeAop proceeds.
 */
public class JobSeekerNameDialogFragmentOnCreateClosure extends AroundClosure {
  public JobSeekerNameDialogFragmentOnCreateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the captured state, not args. Index order follows the array built in onCreate.
    Object[] state = this.state;
    JobSeekerNameDialogFragment.onCreateAroundBody((JobSeekerNameDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
