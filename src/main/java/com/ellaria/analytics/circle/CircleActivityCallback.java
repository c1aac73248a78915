/*
 * Runs the floating "circle" picker that marks analytics points on the app's own screens. The
 * first started activity puts a draggable CirclePoint overlay on screen, and the last stopped one
 * takes it down. A tap on the point builds a page node, either for the visible page-sized fragment
 * or for the current activity, and shows it in the SelectView overlay. A drag followed by a
 * release walks alerts and the activity's content tree for views under the point, then lists the
 * candidates in SelectView. circlePoint and selectView swap in one window through
 * FloatWindowManager, and currentView records which one is showing.
 */
package com.ellaria.analytics.circle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.swift.analytics.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectWindowManager;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;
import com.ellaria.analytics.circle.model.CircleQueryResult;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.analytics.util.rom.CommonRomChecker;
import com.ellaria.analytics.util.rom.PermissionUtil;
import com.ellaria.analytics.util.rom.RomPermissionChecker;
import com.ellaria.analytics.view.AutoTlogView;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * ActivityCallback 用来监控每个Activity的运行状态
 */
public class CircleActivityCallback implements Application.ActivityLifecycleCallbacks {
  /**
   * Set true when the first activity starts.
   */
  public static boolean runningPoint;
  /**
   * The two overlay views and their window params are created once by checkCircle and reused while
   * any activity is running; currentView is whichever overlay is currently meant to be on screen.
   */
  private SelectView selectView;
  private View currentView;
  private CirclePoint circlePoint;
  private WindowManager.LayoutParams circleParam;
  private WindowManager.LayoutParams selectParam;
    /**
     * Number of started activities that are not yet stopped, counted only for activities recorded
     * in canDecreaseActivitys.
     */
    private int runningActivityCount;
    /**
     * Used as a set: the value is just this callback, and a key is present only between
     * onActivityStarted and onActivityStopped, so a stop with no matching start never lowers the
     * count.
     */
    private Map<Activity,Object> canDecreaseActivitys = new HashMap<>();

  /**
   * 页面内疑似View集合
   */
  private List<ViewNode> targetViews = new ArrayList<>();
  /**
   * Cleared on pause and at the start of every search.
   */
  private List<ViewNode> rnClickViews = new ArrayList<>();
  private List<ViewNode> rnExposureViews = new ArrayList<>();

  public static boolean isRunningPoint() {
    return runningPoint;
  }

  public CircleActivityCallback() {

  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override public void onActivityStarted(Activity activity) {
        canDecreaseActivitys.put(activity,this);
    // Only the transition from 0 to 1 started activities brings up the overlay, so moving between
    // activities does not add it again.
    if(++runningActivityCount ==1){
        checkCircle(activity);
        runningPoint = true;
    }
  }

  @Override public void onActivityResumed(Activity activity) {
  }

  @Override public void onActivityPaused(Activity activity) {
    targetViews.clear();
    rnClickViews.clear();
    rnExposureViews.clear();
  }

  /**
   * When the count drops to 0 the app is in the background and whichever overlay is showing is
   * removed, while currentView is kept so the same overlay comes back on the next start.
   */
  @Override public void onActivityStopped(Activity activity) {
      if(canDecreaseActivitys.remove(activity)!=null){
          runningActivityCount--;
      }
      if(runningActivityCount ==0){
          finishCircle();
      }
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override public void onActivityDestroyed(Activity activity) {
      // Once no activity is running, the overlays are dropped so the next checkCircle builds them
      // again with the context of the activity that starts next.
      if(runningActivityCount == 0){
          circlePoint = null;
          selectView = null;
          currentView = null;
      }
  }

  /**
   * Lazily builds both overlays and their params, then shows currentView if the overlay permission
   * check passes; otherwise it opens the permission screen or shows a toast.
   */
  private void checkCircle(Context context) {
    if (circlePoint == null) {
      circlePoint = new CirclePoint(context);
      circlePoint.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          /**
           * 打p事件
           */
          showP();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      circlePoint.setListener(new CirclePoint.CircleListener() {
        // Moves the floating window by the per-event drag offset that CirclePoint reports.
        @Override public void onTouchMove(int dx, int dy) {
          circleParam.x += dx;
          circleParam.y += dy;
          FloatWindowManager.getInstance().updateView(circlePoint,circleParam);
        }

        @Override
        public void onStartFindView() {
          // 查找疑似view
          findMaybeView();
        }
      });

      circleParam = new WindowManager.LayoutParams();
      // 120 by 120 matches the circle CirclePoint draws with radius 60 centred at (60, 60); with
      // top-left gravity, x and y are the offsets from the screen's top-left corner.
      circleParam.width = 120;
      circleParam.height = 120;
      circleParam.gravity = Gravity.LEFT | Gravity.TOP;
      circleParam.y = 300;
      circleParam.type = getParamsType();
      // Not focusable, so key input still goes to the app window under the point.
      circleParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      circleParam.format = PixelFormat.TRANSLUCENT;
    }

    if (selectView == null) {
      selectView = new SelectView(context);
      selectView.setListener(new SelectView.SelectViewRemoveListener() {
        // When the selection overlay goes away, the point comes back in its last position and
        // becomes the current overlay again.
        @Override public void onRemove() {
          FloatWindowManager.getInstance().addView(circlePoint, circleParam);
          currentView = circlePoint;
        }
      });

      selectParam = new WindowManager.LayoutParams();
      selectParam.flags = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
          | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      selectParam.type = getParamsType();
      selectParam.format = PixelFormat.TRANSLUCENT;
    }
    if (currentView == null) {
      currentView = circlePoint;
    }

    RomPermissionChecker checker = PermissionUtil.getPermissionChecker(context.getApplicationContext());
    if (checker.check()) {
      // The overlay that was showing before the app went to the background is added again with its
      // own params.
      if (currentView == circlePoint) {
        FloatWindowManager.getInstance().addView(currentView,circleParam);
      } else {
        FloatWindowManager.getInstance().addView(currentView,selectParam);
      }
    } else {
      // Only CommonRomChecker gets an intent to its permission screen; other checkers just get a
      // toast asking the user to allow the overlay and restart the app.
      if (checker instanceof CommonRomChecker) {
        context.startActivity(checker.getApplyPermissionIntent());
      } else {
        Toast.makeText(context, "请先打开App的系统弹窗权限，然后重启App", Toast.LENGTH_LONG).show();
      }
    }
  }

  private void finishCircle() {
    if (currentView != null) {
        FloatWindowManager.getInstance().removeView(currentView);
    }
  }

  /**
   * Tap handler: it finds the current page and replaces the point with SelectView showing that
   * page node.
   */
  private void showP() {
    FragmentAspectInterface fragmentAspectInterface = null;
    List<FragmentAspectInterface> fragmentLists =
        AspectWindowManager.getInstance().getFragments();
    // Keeps the first entry, but stops at the first later entry with a larger timestamp and takes
    // it; for timestamps 5, 3, 9 it picks 9.
    for (FragmentAspectInterface fragmentAspect : fragmentLists) {
      if (fragmentAspectInterface == null) {
        fragmentAspectInterface = fragmentAspect;
      }
      if (fragmentAspectInterface != null
          && fragmentAspect != null
          && fragmentAspectInterface.getTimeStamp() < fragmentAspect.getTimeStamp()) {
        fragmentAspectInterface = fragmentAspect;
        break;
      }
    }
    if (fragmentAspectInterface != null
        && !fragmentAspectInterface.isIgnore()
        && fragmentAspectInterface.getFragmentAspect().isVisible(fragmentAspectInterface, false)) {
      // A visible fragment that fails fragmentMaybePage leaves the point as it is, and the
      // activity is not tried.
      if (fragmentMaybePage(fragmentAspectInterface)) {
        ViewNode viewNode = new ViewNode();
        viewNode.view = fragmentAspectInterface.getView();
        viewNode.pageId = fragmentAspectInterface.getFragmentAspect().getPageId();
        viewNode.pageMd5 = fragmentAspectInterface.getFragmentAspect().getPageMd5();
        viewNode.xPath = viewNode.pageId;
        viewNode.pPagePath = fragmentAspectInterface.getFragmentAspect().getpPagePath();
        viewNode.initparam = fragmentAspectInterface.getFragmentAspect().getParam();
          FloatWindowManager.getInstance().removeView(circlePoint);
        selectView.showP(viewNode);
        FloatWindowManager.getInstance().addView(selectView, selectParam);
        currentView = selectView;
      }
    } else { // 忽略Fragment得到当前Activity
      // Reached when there is no fragment, or when it is ignored or not visible; the current
      // activity then stands for the page.
      ActivityAspectInterface activityInterface = AspectWindowManager.getInstance().getCurrentActivity();
      if (activityInterface == null
          || activityInterface.isIgnore()) {
        return;
      }
      ViewNode viewNode = new ViewNode();
      viewNode.view = activityInterface.getView();
      viewNode.pageId = activityInterface.getActivityAspect().getPageId();
      viewNode.pageMd5 = activityInterface.getActivityAspect().getPageMd5();
      viewNode.xPath = viewNode.pageId;
      viewNode.pPagePath = activityInterface.getActivityAspect().getpPagePath();
      viewNode.initparam = activityInterface.getActivityAspect().getParam();
        // The point's window is removed before SelectView is added, so only one overlay is on
        // screen at a time.
        FloatWindowManager.getInstance().removeView(circlePoint);
      selectView.showP(viewNode);
      FloatWindowManager.getInstance().addView(selectView, selectParam);
      currentView = selectView;
    }
  }

  /**
   * 获取当前页面的p节点
   */
  private ViewNode getNodeView() {
    // Same fragment choice as showP, but the result is typed TYEP_P and returned for use in the
    // candidate list.
    ViewNode viewNode = null;
    FragmentAspectInterface fragmentAspectInterface = null;
    List<FragmentAspectInterface> fragmentLists =
        AspectWindowManager.getInstance().getFragments();

    for (FragmentAspectInterface fragmentUtilInterface : fragmentLists) {
      if (fragmentAspectInterface == null) {
        fragmentAspectInterface = fragmentUtilInterface;
      }
      if (fragmentAspectInterface != null
          && fragmentUtilInterface != null
          && fragmentAspectInterface.getTimeStamp() < fragmentUtilInterface.getTimeStamp()) {
        fragmentAspectInterface = fragmentUtilInterface;
        break;
      }
    }
    // 选取可视Fragment作为当前页面
    if (fragmentAspectInterface != null
        && !fragmentAspectInterface.isIgnore()
        && fragmentAspectInterface.getFragmentAspect().isVisible(fragmentAspectInterface, false)) {
      if (fragmentMaybePage(fragmentAspectInterface)) {
        viewNode = new ViewNode();
        // Uses the host activity's decor view when the fragment has an activity with a window,
        // otherwise the fragment's own view.
        viewNode.view = fragmentAspectInterface.getActivity() == null
            || fragmentAspectInterface.getActivity().getWindow() == null ? fragmentAspectInterface
            .getView()
            : fragmentAspectInterface.getActivity().getWindow().getDecorView();
        viewNode.pageId = fragmentAspectInterface.getFragmentAspect().getPageId();
        viewNode.pageMd5 = fragmentAspectInterface.getFragmentAspect().getPageMd5();
        viewNode.xPath = viewNode.pageId;
        viewNode.pPagePath = fragmentAspectInterface.getFragmentAspect().getpPagePath();
        viewNode.initparam = fragmentAspectInterface.getFragmentAspect().getParam();
        viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_P;
        FloatWindowManager.getInstance().removeView(circlePoint);
        selectView.showP(viewNode);
        FloatWindowManager.getInstance().addView(selectView, selectParam);
        currentView = selectView;
        return viewNode;
      }
    } else { // 忽略Fragment得到当前Activity
      ActivityAspectInterface activityAspect = AspectWindowManager.getInstance().getCurrentActivity();
      if (activityAspect == null || activityAspect.isIgnore()) {
        return null;
      }
      // The activity node carries only view, page id, md5 and xPath; pPagePath and initparam stay
      // unset.
      viewNode = new ViewNode();
      viewNode.view = activityAspect.getView();
      viewNode.pageId = activityAspect.getActivityAspect().getPageId();
      viewNode.pageMd5 = activityAspect.getActivityAspect().getPageMd5();
      viewNode.xPath = viewNode.pageId;
      viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_P;
      return viewNode;
    }
    return viewNode;
  }

  /**
   * Runs when a drag ends: it fills targetViews with alert nodes, the page node and every view
   * whose screen rect overlaps the point's rect, then shows them in SelectView if there are any.
   */
  private void findMaybeView() {
    targetViews.clear();
    rnClickViews.clear();
    rnExposureViews.clear();
    Rect rect = new Rect();
    int[] parent = new int[2];
    Rect circleFrame = new Rect();
    // The point's rect is taken in screen coordinates, like the rect findView computes for each
    // view, so overlays and app views can be compared directly.
    circlePoint.getLocationOnScreen(parent);
    circleFrame.set(parent[0], parent[1], parent[0] + circlePoint.getWidth(),
        parent[1] + circlePoint.getHeight());
    List<AlertAspectInterface> alerts = AspectWindowManager.getInstance().getAlerts();
    for (AlertAspectInterface alertAspectInterface : alerts) {
      if (alertAspectInterface != null) {
        View alertView = alertAspectInterface.getView();
        // Each alert is listed as a TYEP_S node before its own view tree is searched.
        ViewNode viewNode = new ViewNode();
        viewNode.xPath = alertAspectInterface.getAlertAspect().getxPath();
        viewNode.view = alertView;
        viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_S;
        targetViews.add(viewNode);
        findView(alertView, circleFrame, rect);
      }
    }

    ViewNode node = getNodeView();// 获取当前页面的节点
    if (node != null) {
      targetViews.add(node);
    }
    ActivityAspectInterface pvBean = AspectWindowManager.getInstance().getCurrentActivity();
    // 从当前Activity查找
    if (pvBean != null) {
      // The cast needs the current activity object to be an Activity subclass; the search starts
      // at android.R.id.content, so the decor and action bar are not included.
      Activity activity = (Activity) pvBean;
      findView(activity.getWindow().getDecorView().findViewById(android.R.id.content),
          circleFrame, rect);
    }

    // If nothing was found the point stays on screen and no selection overlay is shown.
    if (!targetViews.isEmpty() || !rnClickViews.isEmpty() || !rnExposureViews.isEmpty()) {
      FloatWindowManager.getInstance().removeView(circlePoint);
      selectView.showMayViews(targetViews);
      FloatWindowManager.getInstance().addView(selectView, selectParam);
      currentView = selectView;
    }
  }

  /**
   * 找到疑似View
   *
   * @param maybeView
   * @param circleFrame Point的触摸范围
   * @param frameRect 每个View的范围
   */
  private void findView(View maybeView, Rect circleFrame, Rect frameRect) {
    // Depth-first search: a view that is not shown is skipped together with its whole subtree, and
    // children are walked from last to first, so views drawn on top are met first.
    if (maybeView != null && maybeView.isShown()) {
      int[] location = new int[2];
      maybeView.getLocationOnScreen(location);
      // frameRect is one shared rect and is set again for each view before it is tested.
      frameRect.set(location[0], location[1], location[0] + maybeView.getWidth(),
          location[1] + maybeView.getHeight());
      // The content root itself is never picked, but its children are still searched.
      if (!isContentView(maybeView)) {
        if (isOverlay(circleFrame, frameRect)) {
          pickView(maybeView);
        }
      }
      if (maybeView instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) maybeView;
        Rect parentRect = new Rect();
        Rect childRect = new Rect();
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
          View childView = viewGroup.getChildAt(i);
          childView.getGlobalVisibleRect(childRect);
          findView(childView, circleFrame, frameRect);
          parentRect.set(childRect);
        }
      }
    }
  }

  /**
   * Strict overlap test: rects that only share an edge do not overlap, for example a point
   * spanning x 0 to 120 and a view starting at x 120.
   */
  private boolean isOverlay(Rect circleFrame, Rect rect) {
    // Do they overlap?
    return !(circleFrame.left >= rect.right
        || circleFrame.right <= rect.left
        || circleFrame.top >= rect.bottom
        || circleFrame.bottom <= rect.top);
  }

  private boolean isContentView(View view) {
    if (view.getId() == android.R.id.content) {
      return true;
    }
    return false;
  }

  /**
   * Adds up to two nodes for one view: a click node (TYEP_C) and an exposure node (TYEP_E).
   */
  private void pickView(View view) {
    if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
      return;
    }
    float alpha = view.getAlpha();
    if (alpha <= 0) {
      return;
    }
    ViewNode viewNode = null;
    // Views whose parent is not a View, such as a window root, are never added.
    if (view.getParent() instanceof View) {
      boolean isListViewItem = false;
      View view1 = (View) view.getParent();
      // A direct child of a list or RecyclerView counts as a list item even without a click
      // listener; other views need an attached click listener.
      if (view1 instanceof AbsListView || view1 instanceof RecyclerView) {
        viewNode = TLogUtils.getViewPath(view, true);
        viewNode.view = view;
        viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_C;
        viewNode.islist = true;
        targetViews.add(viewNode);
        isListViewItem = true;
      } else if (view.hasOnClickListeners()) {
        viewNode = TLogUtils.getViewPath(view, true);
        viewNode.view = view;
        viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_C;
        targetViews.add(viewNode);
      }
      // 带曝光标记的View或开启曝光的AutoTlogView作为曝光节点
      Boolean isExp =
          (Boolean) view.getTag(R.id.com_ellaria_analytics_aspectexecution);
      // A view is also an exposure node if its aspect tag is Boolean true or it is an AutoTlogView
      // with exposure on; islist records whether it was also a list item.
      if ((isExp != null && isExp)
          || (view instanceof AutoTlogView && ((AutoTlogView) view).isEnableExposure())) {
        viewNode = TLogUtils.getViewPath(view, true);
        viewNode.view = view;
        viewNode.codeType = CircleQueryResult.TypeEnum.TYEP_E;
        viewNode.islist = isListViewItem;
        targetViews.add(viewNode);
      }
    }
  }

  /**
   * Picks the overlay window type by API level: 26 and above use TYPE_APPLICATION_OVERLAY, 25 or
   * an isMIUIV8 device use TYPE_PHONE, 19 to 24 otherwise use TYPE_TOAST, and below 19 use
   * TYPE_PHONE.
   */
  private int getParamsType() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N || isMIUIV8()) {
        return WindowManager.LayoutParams.TYPE_PHONE;
      } else {
        return WindowManager.LayoutParams.TYPE_TOAST;
      }
    }
    return WindowManager.LayoutParams.TYPE_PHONE;
  }

  private boolean isMIUIV8() {
    String manufacturer = Build.MANUFACTURER;
    if (TextUtils.isEmpty(manufacturer)) {
      return false;
    }
    // Only devices whose manufacturer name contains the expected vendor string go on to read the
    // system build.prop.
    if (!manufacturer.toLowerCase(Locale.getDefault()).contains("xiaomi")) {
      return false;
    }
    try (FileInputStream fis = new FileInputStream(
        new File(Environment.getRootDirectory(), "build.prop"))) {
      Properties properties = new Properties();
      properties.load(fis);
      String val = properties.getProperty("ro.miui.ui.version.name");
      if (TextUtils.isEmpty(val)) {
        return false;
      }
      // True only when the UI version property equals "V8", ignoring case; a missing property or a
      // read error gives false.
      return val.equalsIgnoreCase("V8");
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * ViewGrouP占比大于0.75的Fragment可能是当前页面
   */
  private boolean fragmentMaybePage(FragmentAspectInterface fragmentAspectInterface) {
    // A fragment counts as the page only when its view fills at least 0.75 of its parent's
    // measured width and more than 0.75 of its height, and it is user-visible; for a 1080 by 1920
    // parent, an 810 by 1440 view fails because 0.75 of the height is not more than 0.75.
    boolean isMaybePageRatio = false;
    View fragmentView = fragmentAspectInterface.getView();
    if (fragmentView == null) {
      return false;
    }
    // The parent is cast to ViewGroup; a fragment view with no parent is never a page.
    ViewGroup fragmentGroup = (ViewGroup) fragmentView.getParent();
    if (fragmentGroup != null) {
      float fragmentRatio =
          fragmentView.getMeasuredWidth() * 1.0f / fragmentGroup.getMeasuredWidth();
      float fragmentRatioHeight =
          fragmentView.getMeasuredHeight() * 1.0f / fragmentGroup.getMeasuredHeight();
      if (fragmentRatio >= 0.75f && fragmentRatioHeight > 0.75f) {
        isMaybePageRatio = true;
      }
    } else {
      return false;
    }

    if (isUserVisible(fragmentAspectInterface)) {  // 是否user可见的，同一个ViewGroup下，
      // 可能有多个不可见的子Fragment
      return isMaybePageRatio;
    } else {
      return false; // user不可见的Fragment不作为选中
    }
  }

  /**
   * Only AutoTLogV4Fragment instances report a visibility hint; any other fragment counts as not
   * visible, so it can never be chosen as the page.
   */
  private boolean isUserVisible(FragmentAspectInterface fragmentAspectInterface) {
    if (fragmentAspectInterface instanceof AutoTLogV4Fragment) {
      return ((AutoTLogV4Fragment) fragmentAspectInterface).getUserVisibleHint();
    } else {
      return false;
    }
  }
}
