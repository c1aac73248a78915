/*
 * Works out where an alert is shown and sends its show event at most once per AlertAspect
 * instance. show registers the alert with AspectWindowManager and sends right away when the
 * alert's activity is already resumed. Otherwise AspectWindowManager.checkAlertPath calls
 * alertShowInContainer when that activity resumes. The path is prefixed with the page of the first
 * visible fragment or of the current activity, and dismiss unregisters the alert and trims the
 * click stack shared with AspectExecution.
 */
package com.ellaria.analytics.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;

import java.util.List;

public final class AlertAspect {

    private AspectWindowManager manager = AspectWindowManager.getInstance();
    private boolean show = false;
    private String pageId;
    private String pageMd5;
    private String pPagePath;
    private String xPath;
    private String param;
    /**
     * Appended to the path, so alerts of one class on the same page get distinct paths.
     */
    private String identity;


    public AlertAspect() {
    }

    public AlertAspect(String identity) {
        this.identity = identity;
    }

    public boolean isShow() {
        return show;
    }

    public String getParam() {
        return param;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void show(AlertAspectInterface alert) {
        // Ignored alerts are never registered, so checkAlertPath will not report them later
        // either.
        if (alert.isIgnore()) {
            return;
        }

        manager.addAlert(alert);

        if (isContainerActivityIsResumed(alert)) {
            // A non-empty xPath means the event was already sent. xPath is never cleared, so
            // showing the same instance again sends nothing.
            if (TextUtils.isEmpty(xPath)) {
                initAlertPath(alert);
                sendS(alert);
            }
        }
    }

    /**
     * Whether the activity holding the alert's context (directly or through a ContextWrapper) is resumed.
     */
    private boolean isContainerActivityIsResumed(AlertAspectInterface alertAspectInterface) {
        // Unwraps at most one ContextWrapper level; a context wrapped twice counts as not resumed.
        Context context = alertAspectInterface.getContext();
        if (context == null) {
            return false;
        }

        if (context instanceof ActivityAspectInterface) {
            return ((ActivityAspectInterface) context).getActivityAspect().isResume();
        } else if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        } else {
            return false;
        }

        if (context instanceof ActivityAspectInterface) {
            return ((ActivityAspectInterface) context).getActivityAspect().isResume();
        } else {
            return false;
        }
    }


    public String getpPagePath() {
        return pPagePath;
    }

    public void alertShowInContainer(AlertAspectInterface alert) {
        if (TextUtils.isEmpty(xPath)) {
            initAlertPath(alert);
            sendS(alert);
        }
    }

    private void initAlertPath(AlertAspectInterface alert) {
        String tagName = "";
        // Example: alert class com.a.Tip with identity "x" starts as "/com.a.Tip/x". Under pageId
        // "/com/a/Main" it becomes "/com/a/Main/com/a/Tip/x", because dots are replaced after
        // prefixing, identity included.
        xPath = "";
        if (alert != null) {
            tagName = "/" + alert.getClass().getName();
            xPath = tagName;
            if (!TextUtils.isEmpty(identity)) {
                xPath = xPath + "/" + identity;
            }
        }

        boolean fragmentVisible = false;
        Intent intent = null;
        List<FragmentAspectInterface> fragmentInterface = AspectWindowManager.getInstance().getFragments();
        // Alerts that open an activity skip the fragments and take the current activity's page.
        if (!alert.getOpenActivityAlert()) {
            for (FragmentAspectInterface fragment : fragmentInterface) {
                // Only the first non-ignored visible fragment, in registration order, is used.
                if (!fragment.isIgnore() && fragment.getFragmentAspect().isVisible(fragment, false)) {
                    fragmentVisible = true;
                    pageId = fragment.getFragmentAspect().getPageId();
                    xPath = pageId + xPath;
                    pageMd5 = fragment.getFragmentAspect().getPageMd5();
                    xPath = xPath.replaceAll("\\.", "/");
                    pPagePath = fragment.getFragmentAspect().getpPagePath();
                    if (fragment.getActivity() != null) {
                        intent = fragment.getActivity().getIntent();
                    }
                    break;
                }
            }
        }
        // With no visible fragment and no current activity, xPath stays unprefixed with its dots
        // and pageId keeps its earlier value. That value is null on first use, so sendS sends
        // nothing.
        if (!fragmentVisible) {
            ActivityAspectInterface activity = AspectWindowManager.getInstance().getCurrentActivity();
            if (activity != null) {
                pageId = activity.getActivityAspect().getPageId();
                xPath = pageId + xPath;
                pageMd5 = activity.getActivityAspect().getPageMd5();
                xPath = xPath.replaceAll("\\.", "/");
                pPagePath = activity.getActivityAspect().getpPagePath();

                if (activity instanceof Activity) {
                    intent = ((Activity) activity).getIntent();
                }
            }
        }

        param = AspectExecution.getParams(intent);
    }


    private void sendS(AlertAspectInterface alert) {
        // An empty pageId means no page was found, so no event is sent.
        if (!TextUtils.isEmpty(pageId)) {
            LPTLogManager.getInstance().sendTlogS(pageId, pageMd5, xPath, alert.getDataInfo(), TLogUtils.getPageDataInfo());
        }
    }

    public void dismiss(AlertAspectInterface alert) {
        //首个父类 没有创建遮罩层 内容 也没有弹窗 会抛出 EmptyStackException
        if (AspectExecution.currentSet.contains(getpPagePath())) {
            // Pops a single entry, and only when this alert's page is the one that
            // AspectExecution.sendClick currently tracks.
            if (!AspectExecution.stack.isEmpty()) {
                AspectExecution.stack.pop();
            }
        }
//        清除alert tag
        manager.removeAlert(alert);
    }

    public String getxPath() {
        return xPath;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageMd5() {
        return pageMd5;
    }
}
