package com.calrero.widget.singleselect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleSelectDialogFragment$AjcClosure3 extends AroundClosure {
  public SingleSelectDialogFragment$AjcClosure3(Object[] args) {
    super(args);
  }

  /**
   * State holds fragment then join point, matching the array built in onResume; returns null
   * because onResume is void.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    SingleSelectDialogFragment.onResume_aroundBody2((SingleSelectDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
