/*
 * Lets the aspect wrapped around the fragment's onResume call that body; the args given to run are
 * ignored, and everything comes from the constructor's array.
 */
package com.calrero.im.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeAroundBody with the fragment and the join point from state.
 */
public class CommonWordsQuickReplyDialogFragmentOnResumeClosure extends AroundClosure {
  public CommonWordsQuickReplyDialogFragmentOnResumeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonWordsQuickReplyDialogFragment.onResumeAroundBody((CommonWordsQuickReplyDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
