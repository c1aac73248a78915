/*
 * Static log wrappers gated by logLevel, using the tag tongdao_tag when none is given.
 */
package com.calrero.td.base.utils;

import android.content.Context;
import android.util.Log;

public class LogUtil {

  private static Context mContext;

  public static int logLevel = Log.ERROR;

  public static void d(String msg) {
    d("tongdao_tag", msg);
  }

  public static void d(String tag, String msg) {
    // Prints only when logLevel is 1 or lower, so the default Log.ERROR keeps it silent.
    if (1 >= logLevel) {
      Log.d(tag, msg);
    }

  }

  public static void e(String msg) {
    e("tongdao_tag", msg);
  }

  public static void e(String tag, String info){
    // Error output needs logLevel at most Log.INFO.
    if (Log.INFO >= logLevel){
      if (info != null){
        Log.e(tag, info);
      }else {
        Log.e("tongdao_tag", "info null");
      }

    }
  }
}
