/*
 * Fills the route map for the "apply" group with 28 entries: four providers followed by 24
 * activities. Each entry pairs a lookup key with a RouteMeta holding the route type, the
 * destination class, a path and the group name. Each stored path is its key lowercased, and every
 * entry passes the group string "apply". All 28 keys are distinct, so no put overwrites another,
 * and the order of the puts does not change the map's final contents.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.activity.AMapToCompanyActivity;
import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.FeedBackActivity;
import com.calrero.apply.activity.IdentityChangeActivity;
import com.calrero.apply.activity.InviteApplyActivity;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.activity.MsgNoticeActivity;
import com.calrero.apply.activity.MyResumeActivity;
import com.calrero.apply.activity.OCRCropImageActivity;
import com.calrero.apply.activity.ReportActivity;
import com.calrero.apply.activity.ResumeOcrActivity;
import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchConditionJobTitlesActivity;
import com.calrero.apply.activity.SettingPermissionActivity;
import com.calrero.apply.activity.ShowImagActivity;
import com.calrero.apply.activity.SwitchToRecruitActivity;
import com.calrero.apply.activity.TodayMatchActivity;
import com.calrero.apply.activity.TongDaoSecretaryActivity;
import com.calrero.apply.activity.WhoSeeMeActivity;
import com.calrero.apply.providerimpl.ApplyForLiveProviderImpl;
import com.calrero.apply.providerimpl.ApplyRoleProviderImpl;
import com.calrero.apply.providerimpl.ApplyTempProviderImpl;
import com.calrero.apply.providerimpl.BridgeApplyTempProviderImpl;
import com.calrero.apply.student.activity.MyOnlineApplicationListActivity;
import com.calrero.apply.student.activity.StudentOfflineApplicationListActivity;
import com.calrero.apply.student.activity.StudentOnlineApplicationListActivity;

import java.util.Map;

public class ARouter$$Group$$apply implements IRouteGroup {
  /**
   * Callers supply the map, and loadInto only adds entries without reading or removing any. An
   * entry already in the map stays unless a key below matches it, in which case Map.put replaces
   * the old value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key has an extra "live" segment after "/apply/", but the group passed is still "apply",
    // the same as every other entry here.
    atlas.put("/apply/live/lptd://lp/f/applyRouteForLive", RouteMeta.build(RouteType.PROVIDER, ApplyForLiveProviderImpl.class, "/apply/live/lptd://lp/f/applyrouteforlive", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/f/applyRoleModuleProvider", RouteMeta.build(RouteType.PROVIDER, ApplyRoleProviderImpl.class, "/apply/lptd://lp/f/applyrolemoduleprovider", "apply", null, -1, -2147483648));
    // The key "applyTempModule" and the one below, "applyTempModuleLocal", differ only by a
    // suffix, yet they name two different provider classes: BridgeApplyTempProviderImpl here and
    // ApplyTempProviderImpl below. A caller gets one or the other depending on the exact key.
    atlas.put("/apply/lptd://lp/f/applyTempModule", RouteMeta.build(RouteType.PROVIDER, BridgeApplyTempProviderImpl.class, "/apply/lptd://lp/f/applytempmodule", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/f/applyTempModuleLocal", RouteMeta.build(RouteType.PROVIDER, ApplyTempProviderImpl.class, "/apply/lptd://lp/f/applytempmodulelocal", "apply", null, -1, -2147483648));
    // Unlike the other /f/ keys in this group, which register providers, this one registers an
    // activity.
    atlas.put("/apply/lptd://lp/f/identityChange", RouteMeta.build(RouteType.ACTIVITY, IdentityChangeActivity.class, "/apply/lptd://lp/f/identitychange", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/OCRCropImage", RouteMeta.build(RouteType.ACTIVITY, OCRCropImageActivity.class, "/apply/lptd://lp/p/ocrcropimage", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/SearchConditionJobTitles", RouteMeta.build(RouteType.ACTIVITY, SearchConditionJobTitlesActivity.class, "/apply/lptd://lp/p/searchconditionjobtitles", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/addSelfInformation", RouteMeta.build(RouteType.ACTIVITY, AddSelfInformationActivity.class, "/apply/lptd://lp/p/addselfinformation", "apply", null, -1, -2147483648));
    // The class registered under applyHome is TabHomeFragmentActivity, and it is typed ACTIVITY,
    // not FRAGMENT, despite the class name.
    atlas.put("/apply/lptd://lp/p/applyHome", RouteMeta.build(RouteType.ACTIVITY, TabHomeFragmentActivity.class, "/apply/lptd://lp/p/applyhome", "apply", null, -1, -2147483648));
    // The key is already all lowercase, so here the key and the stored path are the same string.
    atlas.put("/apply/lptd://lp/p/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/apply/lptd://lp/p/feedback", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/inviteApply", RouteMeta.build(RouteType.ACTIVITY, InviteApplyActivity.class, "/apply/lptd://lp/p/inviteapply", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/jobDetail", RouteMeta.build(RouteType.ACTIVITY, JobDetailFragmentActivity.class, "/apply/lptd://lp/p/jobdetail", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/lpSecretary", RouteMeta.build(RouteType.ACTIVITY, TongDaoSecretaryActivity.class, "/apply/lptd://lp/p/lpsecretary", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/mapToCompany", RouteMeta.build(RouteType.ACTIVITY, AMapToCompanyActivity.class, "/apply/lptd://lp/p/maptocompany", "apply", null, -1, -2147483648));
    // Three application-list keys follow: myOnlineApplicationList, offlineApplicationList and
    // onlineApplicationList. The first maps to MyOnlineApplicationListActivity, and the other two
    // map to StudentOfflineApplicationListActivity and StudentOnlineApplicationListActivity.
    atlas.put("/apply/lptd://lp/p/myOnlineApplicationList", RouteMeta.build(RouteType.ACTIVITY, MyOnlineApplicationListActivity.class, "/apply/lptd://lp/p/myonlineapplicationlist", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/offlineApplicationList", RouteMeta.build(RouteType.ACTIVITY, StudentOfflineApplicationListActivity.class, "/apply/lptd://lp/p/offlineapplicationlist", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/onlineApplicationList", RouteMeta.build(RouteType.ACTIVITY, StudentOnlineApplicationListActivity.class, "/apply/lptd://lp/p/onlineapplicationlist", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/reportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/apply/lptd://lp/p/reportactivity", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/resumeHome", RouteMeta.build(RouteType.ACTIVITY, MyResumeActivity.class, "/apply/lptd://lp/p/resumehome", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/resumeOcr", RouteMeta.build(RouteType.ACTIVITY, ResumeOcrActivity.class, "/apply/lptd://lp/p/resumeocr", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/searchPosition", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/apply/lptd://lp/p/searchposition", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/settingMsgNotification", RouteMeta.build(RouteType.ACTIVITY, MsgNoticeActivity.class, "/apply/lptd://lp/p/settingmsgnotification", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/settingPermission", RouteMeta.build(RouteType.ACTIVITY, SettingPermissionActivity.class, "/apply/lptd://lp/p/settingpermission", "apply", null, -1, -2147483648));
    // The key says showImage while the class is ShowImagActivity; a lookup depends only on the key
    // string.
    atlas.put("/apply/lptd://lp/p/showImage", RouteMeta.build(RouteType.ACTIVITY, ShowImagActivity.class, "/apply/lptd://lp/p/showimage", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/switchToRecruit", RouteMeta.build(RouteType.ACTIVITY, SwitchToRecruitActivity.class, "/apply/lptd://lp/p/switchtorecruit", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/todayMatch", RouteMeta.build(RouteType.ACTIVITY, TodayMatchActivity.class, "/apply/lptd://lp/p/todaymatch", "apply", null, -1, -2147483648));
    // webview is lowercase too, so its key and path match exactly, like feedback above.
    atlas.put("/apply/lptd://lp/p/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/apply/lptd://lp/p/webview", "apply", null, -1, -2147483648));
    atlas.put("/apply/lptd://lp/p/whoSeeMe", RouteMeta.build(RouteType.ACTIVITY, WhoSeeMeActivity.class, "/apply/lptd://lp/p/whoseeme", "apply", null, -1, -2147483648));
  }
}
