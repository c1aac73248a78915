package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the wrapped onResume when the aspect proceeds.
 */
public class JobSeekerNameDialogFragmentOnResumeClosure extends AroundClosure {
  public JobSeekerNameDialogFragmentOnResumeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the captured state, not args. Index order follows the array built in onResume.
    Object[] state = this.state;
    JobSeekerNameDialogFragment.onResumeAroundBody((JobSeekerNameDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
