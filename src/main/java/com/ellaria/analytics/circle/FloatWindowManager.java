/*
 * Holds one process-wide WindowManager wrapper for adding, moving and removing the picker
 * overlays. init must be called before getInstance, which returns null until then. addView and
 * removeView check the view's parent, so adding an attached view or removing a detached one does
 * nothing.
 */
package com.ellaria.analytics.circle;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class FloatWindowManager {
  private static volatile FloatWindowManager floatWindowManager;
  private WindowManager mWindowManager;

  public static FloatWindowManager getInstance() {
    return floatWindowManager;
  }

  public static void init(Context context) {
    if (floatWindowManager == null) {
      synchronized (FloatWindowManager.class) {
        // Checked again under the lock so that two threads calling init at the same time create
        // only one instance.
        if (floatWindowManager == null) {
          floatWindowManager = new FloatWindowManager(context);
        }
      }
    }
  }

  private FloatWindowManager(Context context) {
    mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public void addView(View view, WindowManager.LayoutParams params) {
    try {
      if(view != null && view.getParent() == null) {
        mWindowManager.addView(view, params);
      }
    } catch (Exception e) {
      // Any failure while adding the view, such as a refused overlay permission, ends in a toast
      // asking the user to allow the overlay and restart the app.
      Toast.makeText(view.getContext(), "请先打开App的系统弹窗权限，然后重启App", Toast.LENGTH_LONG).show();
    }

  }

  public void updateView(View view, WindowManager.LayoutParams params) {
    try {
      mWindowManager.updateViewLayout(view, params);
    } catch (Exception e) {
      Toast.makeText(view.getContext(), "请先打开App的系统弹窗权限，然后重启App", Toast.LENGTH_LONG).show();
    }
  }

  public void removeView(View view) {
    if(view != null && view.getParent() != null){
      mWindowManager.removeView(view);
    }
  }
}
