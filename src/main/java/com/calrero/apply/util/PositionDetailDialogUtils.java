/*
 * Counts position detail visits in guide counter 1 and tells the callback which dialog code to
 * show.
 */
package com.calrero.apply.util;

import com.calrero.apply.Global;
import com.calrero.td.base.interfaces.ICommonCallback;

public class PositionDetailDialogUtils {
  public static void getDialogType(ICommonCallback<Integer> callback) {

    if (Global.isNewAppUserFirstInJobDetail()) {// 首次为先升级 app 未投递过简历的用户
      Global.setNewAppUserFirstInJobDetail(false);// 不再是首次进入职位详情页
    }

    int count = Global.getGuideCount(1) + 1;
    Global.setGuideCount(1, count);
    // Only the visit that brings the count to exactly 10 can yield code 1.
    if (count == 10 && Global.isCanShowResumeDialog()) {// 是否展示简历弹窗
      callback.onCommonCallback(1);// 展示完善简历弹窗
    } else {
      callback.onCommonCallback(7);// 展示无弹窗
    }
  }
}
