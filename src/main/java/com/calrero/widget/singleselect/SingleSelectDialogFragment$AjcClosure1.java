package com.calrero.widget.singleselect;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleSelectDialogFragment$AjcClosure1 extends AroundClosure {
  public SingleSelectDialogFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  /**
   * Unpacks fragment, bundle and join point in the order onCreate stored them, then runs the real
   * body; returns null because onCreate is void.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    SingleSelectDialogFragment.onCreate_aroundBody0((SingleSelectDialogFragment) state[0], (Bundle) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
