/*
 * Wraps the fragment's onDestroy body so the aspect around it can call it when it proceeds; run
 * ignores its own argument array and returns null.
 */
package com.calrero.im.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onDestroyAroundBody. state holds the fragment, then the join point.
 */
public class CommonWordsQuickReplyDialogFragmentOnDestroyClosure extends AroundClosure {
  public CommonWordsQuickReplyDialogFragmentOnDestroyClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonWordsQuickReplyDialogFragment.onDestroyAroundBody((CommonWordsQuickReplyDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
