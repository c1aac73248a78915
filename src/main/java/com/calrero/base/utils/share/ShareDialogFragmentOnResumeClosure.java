package com.calrero.base.utils.share;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the held onResume body when the aspect proceeds; state holds the fragment, then the join
 * point.
 */
public class ShareDialogFragmentOnResumeClosure extends AroundClosure {
  public ShareDialogFragmentOnResumeClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ShareDialogFragment.onResumeAroundBody((ShareDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
