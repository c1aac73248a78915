/*
 * Fills the route map for the "im" group with eight entries: IMProviderImpl as the one provider
 * and seven activities. Each key keeps its mixed case while the RouteMeta path is the lowercased
 * key, and all eight pass "im" as the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.im.activity.AutoSayHiActivity;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.activity.HunterEvaluationActivity;
import com.calrero.im.activity.InterviewDetailActivity;
import com.calrero.im.activity.InterviewListActivity;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.interview.activity.VideoInterviewPrepareActivity;
import com.calrero.im.providerimpl.IMProviderImpl;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/lptd://lp/f/imModule", RouteMeta.build(RouteType.PROVIDER, IMProviderImpl.class, "/im/lptd://lp/f/immodule", "im", null, -1, -2147483648));
    // This /f/ key registers an activity, InterviewDetailActivity, not a provider. The key is
    // already lowercase with an underscore, so the key and the stored path are identical.
    atlas.put("/im/lptd://lp/f/interview_detail", RouteMeta.build(RouteType.ACTIVITY, InterviewDetailActivity.class, "/im/lptd://lp/f/interview_detail", "im", null, -1, -2147483648));
    atlas.put("/im/lptd://lp/p/autoSayHiActivity", RouteMeta.build(RouteType.ACTIVITY, AutoSayHiActivity.class, "/im/lptd://lp/p/autosayhiactivity", "im", null, -1, -2147483648));
    // chat is lowercase, so its key and path match exactly.
    atlas.put("/im/lptd://lp/p/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/im/lptd://lp/p/chat", "im", null, -1, -2147483648));
    atlas.put("/im/lptd://lp/p/hunterEvaluation", RouteMeta.build(RouteType.ACTIVITY, HunterEvaluationActivity.class, "/im/lptd://lp/p/hunterevaluation", "im", null, -1, -2147483648));
    atlas.put("/im/lptd://lp/p/interviewList", RouteMeta.build(RouteType.ACTIVITY, InterviewListActivity.class, "/im/lptd://lp/p/interviewlist", "im", null, -1, -2147483648));
    // interviewRoom opens VideoInterviewPrepareActivity, while the next key, videoInterview, opens
    // OnlineInterviewActivity. Both classes come from the im interview package, so swapping the
    // keys would change which screen each one opens.
    atlas.put("/im/lptd://lp/p/interviewRoom", RouteMeta.build(RouteType.ACTIVITY, VideoInterviewPrepareActivity.class, "/im/lptd://lp/p/interviewroom", "im", null, -1, -2147483648));
    atlas.put("/im/lptd://lp/p/videoInterview", RouteMeta.build(RouteType.ACTIVITY, OnlineInterviewActivity.class, "/im/lptd://lp/p/videointerview", "im", null, -1, -2147483648));
  }
}
