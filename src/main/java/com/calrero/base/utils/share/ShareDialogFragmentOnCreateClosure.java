package com.calrero.base.utils.share;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the held onCreate body when the aspect proceeds; state holds the fragment, bundle and join
 * point, in that order.
 */
public class ShareDialogFragmentOnCreateClosure extends AroundClosure {
  public ShareDialogFragmentOnCreateClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ShareDialogFragment.onCreateAroundBody((ShareDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
