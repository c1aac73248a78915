package com.calrero.widget.singleselect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleSelectDialogFragmentOnResumeClosure extends AroundClosure {
  public SingleSelectDialogFragmentOnResumeClosure(Object[] args) {
    super(args);
  }

  /**
   * State holds fragment then join point, matching the array built in onResume; returns null
   * because onResume is void.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    SingleSelectDialogFragment.onResumeAroundBody((SingleSelectDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
