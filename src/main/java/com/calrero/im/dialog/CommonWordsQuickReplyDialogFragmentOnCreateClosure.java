package com.calrero.im.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onCreate body for FragmentCreateTimeAop. state holds the fragment, the saved
 * bundle and the join point, in that order.
 */
public class CommonWordsQuickReplyDialogFragmentOnCreateClosure extends AroundClosure {
  public CommonWordsQuickReplyDialogFragmentOnCreateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonWordsQuickReplyDialogFragment.onCreateAroundBody((CommonWordsQuickReplyDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
