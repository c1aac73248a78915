/*
 * Carries the saved arguments of AlbumPreviewFragment.onCreate so the page-timing aspect can run
 * the real body. run unpacks the fragment, the Bundle and the join point from state indexes 0 to
 * 2, then returns null.
 */
package com.calrero.base.widget.album;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumPreviewCreateClosure extends AroundClosure {
  public AlbumPreviewCreateClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
      AlbumPreviewFragment.onCreateAroundBody((AlbumPreviewFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
