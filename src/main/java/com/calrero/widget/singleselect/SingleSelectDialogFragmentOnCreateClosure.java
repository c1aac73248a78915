package com.calrero.widget.singleselect;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleSelectDialogFragmentOnCreateClosure extends AroundClosure {
  public SingleSelectDialogFragmentOnCreateClosure(Object[] args) {
    super(args);
  }

  /**
   * Unpacks fragment, bundle and join point in the order onCreate stored them, then runs the real
   * body; returns null because onCreate is void.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    SingleSelectDialogFragment.onCreateAroundBody((SingleSelectDialogFragment) state[0], (Bundle) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
