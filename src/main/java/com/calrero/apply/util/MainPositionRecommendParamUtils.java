/*
 * Builds and adjusts the request parameters for the main position recommendation list.
 * getDefaultParam and setSearchCondition fill a MainPositionRecommendParam, and both then pass it
 * through updateStudentSource. That step changes nothing unless the user is a student; for a
 * student it remaps the numeric source to a value that depends on the student type.
 * setSearchCondition first copies the filter fields and runs updateSourceForFunction, so the
 * student remapping sees the already converted source.
 */
package com.calrero.apply.util;

import com.calrero.apply.Global;
import com.calrero.apply.model.bean.MainRecommendRefreshGestureBean;
import com.calrero.apply.net.param.MainPositionRecommendParam;
import com.calrero.apply.net.param.PositionFunctionParam;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.utils.UserInfoStore;

public class MainPositionRecommendParamUtils {

  /**
   * 获取初始化参数
   *
   * @param studentType 当前学生类型
   * @param source 请求来源，每个tab页面不同来源
   * @return 返回参数bean
   */
  public static MainPositionRecommendParam getDefaultParam(String studentType, int source) {
    MainPositionRecommendParam param = new MainPositionRecommendParam();
    // operateKind is taken from the current switch-refresh gesture at the moment the param is
    // created.
    param.operateKind = MainRecommendRefreshGestureBean.getSwitchRefreshGestureBean().getGesture();
    param.isCampus = Global.isStudent();
    param.source = source;
    updateStudentSource(param, studentType);
    return param;
  }

  /** 获取MainPositionRecommendParam中，param参数的requestParams对象 */
  public static String getRequestString(MainPositionRecommendParam param) {
    // A null param yields an empty string rather than null, so callers can use the result
    // directly.
    return param == null ? "" : param.getRequestString();
  }

  public static void setSearchCondition(PositionFunctionParam source, MainPositionRecommendParam target, String studentType) {
    if (target == null || source == null) return;
    target.dqs = source.dqs;
    // The "000" code is sent as null for both jobKind and refreshTime, so that selection is left
    // out of the request value.
    target.jobKind = "000".equals(source.jobKind) ? null : source.jobKind;
    target.salaryCode = source.salaryCode;
    target.lowSalary = source.lowSalary;
    target.highSalary = source.highSalary;
    target.workYearList = source.workYearList;
    target.refreshTime = "000".equals(source.refreshTime) ? null : source.refreshTime;
    target.edus = source.edus;
    target.industryList = source.industries;
    target.enterpriseScaleList = source.compScales;
    target.enterpriseKindList = source.compKinds;
    target.enterpriseStageList = source.compStageCodes;
    target.selectedExpect = source.selectedExpect;
    target.lng = source.lng;
    target.lat = source.lat;
    // The function page's sort type becomes the request source, and updateSourceForFunction then
    // converts it: 26 becomes 0, 31 becomes 2, and any other value passes through unchanged.
    target.source = source.sortType;
    updateSourceForFunction(target);
    updateStudentSource(target, studentType);
  }

  /**
   * 将功能列表页面传入的source转换为对应tab的source
   */
  private static void updateSourceForFunction(MainPositionRecommendParam target) {
    if (target.source == 26) {
      target.source = 0;
    } else if (target.source == 31) {
      target.source = 2;
    }else if(target.source == 1){
      target.source = 1;
    }
  }

  public static void updateStudentSource(MainPositionRecommendParam target, String studentType) {
    if (!UserInfoStore.isStudent()) return;// 如果不是 学生； 直接返回
    target.studentType = studentType;
    if (BaseConstants.STUDENT_TUI_JIAN.equals(studentType)) {// 推荐页面
      // For this student type, source 2 becomes 3 directly, and any other source goes through the
      // 10/11 pair below.
      if (target.source == 2) {
        target.source = 3;// 更改为 推荐tab
      } else {
        updateStudentSource(10, 11, target);
      }
    } else if (BaseConstants.STUDENT_YING_JIE.equals(studentType)) {// 学生 应届 页面
      updateStudentSource(30, 31, target);
    } else if (BaseConstants.STUDENT_SHI_XI.equals(studentType)) {// 学生 实习页面
      updateStudentSource(20, 21, target);
    }
  }

  // 只更新 默认 和 手动筛选的请求参数 按钮
  private static void updateStudentSource(int source, int source2, MainPositionRecommendParam target) {
    // A source already equal to either value of the pair is left alone, so a second call changes
    // nothing. Otherwise 0 maps to the first value and anything else maps to the second. For
    // example, with 30/31 a source of 0 becomes 30 and a source of 2 becomes 31.
    if (target.source != source && target.source != source2) {// 不是其他tag的 source ; 应届更新为 30 ; 实习更新为 20
      if (target.source == 0) {// 是默认页面
        target.source = source;
      } else {// 是手动筛选更新为 31 ; 实习更新为 21
        target.source = source2;
      }
    }
  }
}
