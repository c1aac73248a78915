/*
 * Static entry points turn view clicks, dialog button clicks and list item exposures into
 * LPTLogManager events, using the page and view path that TLogUtils.getViewPath works out. While
 * CircleActivityCallback.isRunningPoint is true, the shared static stack and currentSet hold the
 * page and the nested paths the user has clicked into, and AlertAspect.dismiss pops from that same
 * stack. getParams renders intent extras only in that mode and returns an empty string otherwise.
 */
package com.ellaria.analytics.aspect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.swift.analytics.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.circle.CircleActivityCallback;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.util.ExecutionUtil;
import com.ellaria.analytics.util.TLogUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Stack;

public class AspectExecution {

    private AspectWindowManager manager;
    /**
     * Untyped stack of pXpath values for the page held in currentSet. sendClick pushes and
     * truncates it, and AlertAspect.dismiss pops it.
     */
    public static Stack stack = new Stack();
    /**
     * Holds at most one page path, because sendClick clears it before adding.
     */
    public static HashSet<String> currentSet = new HashSet<>();

    public AspectExecution() {
        super();
        manager = AspectWindowManager.getInstance();
    }

    /**
     * view Click
     *
     * @param rootView
     */
    public static void onViewClick(View rootView) {
        sendClick(rootView);
    }

    /**
     * onDialogButtonClick
     *
     * @param dialog
     * @param which
     */
    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        Button button = null;
        // Handles both the platform and the androidx AlertDialog; any other DialogInterface sends
        // nothing.
        if (dialog instanceof AlertDialog) {
            button = ((AlertDialog) dialog).getButton(which);
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        }

        if (button != null) {
            sendClick(button);
        }
    }

    public static void handInnerMsCid(String url) {
        String innerMscId = TLogUtils.getInnerMscid(url);
        // Stored even when the URL yields an empty or null id, replacing the previous one.
        TLogInfoManager.getInstance().setInnerMscId(innerMscId);
    }

    public static void onItemShow(View itemView, long index, Object dataThis) {
        if (itemView == null) {
            return;
        }

        // Tags the view before handing it on, so it carries a true marker under this id.
        itemView.setTag(R.id.com_ellaria_analytics_aspectexecution, true);
        ExecutionUtil.getInstance().handlerExecution(itemView, dataThis, index);
    }

    public static void sendExposure(View itemView, Object dataThis) {
        ViewNode viewNode = TLogUtils.getViewPath(itemView, false);
        LPTLogManager.getInstance().sendTlogE(viewNode.pageId, viewNode.pageMd5, viewNode.xPath, dataThis);
    }

    public static void sendClick(View rootView) {
        // Read before any path is stored, so a path saved on an earlier click is reused as it is.
        String pathAll = TLogUtils.getXPath(rootView);
        ViewNode viewNode = TLogUtils.getViewPath(rootView, CircleActivityCallback.isRunningPoint());

        if (CircleActivityCallback.isRunningPoint()) {
            // On the same page, clicking a path already on the stack pops it and everything above
            // it, while a new path is pushed. Example: with stack [a, b, c], a click on b finds
            // index 1, and the pops leave [a].
            if (currentSet.contains(viewNode.pPagePath)) {
//                 取消收缩
                if (stack.contains(viewNode.pXpath)) {
                    int index = stack.indexOf(viewNode.pXpath);
                    while (stack.size() > index) {
                        stack.pop();
                    }
                } else {
                    stack.push(viewNode.pXpath);
                }

            } else {
                // A click on another page resets tracking to that page, with its path as the only
                // stack entry.
                currentSet.clear();
                currentSet.add(viewNode.pPagePath);

                stack.removeAllElements();
                stack.push(viewNode.pXpath);
            }

        }

        // When getXPath yields a blank path, the computed one is stored on the view with setXpath
        // and sent; otherwise the stored path is sent. Page data is added only when the view node
        // carries it.
        if (StringUtils.isBlank(pathAll)) {
            TLogUtils.setXpath(rootView, viewNode.xPath);
            String title = getViewTitle(rootView);
            if (viewNode.pageDataInfo == null) {
                LPTLogManager.getInstance().sendTlogC(viewNode.pageId, viewNode.pageMd5, viewNode.xPath, TLogUtils.getDataInfo(rootView), title);
            } else {
                LPTLogManager.getInstance().sendTlogC(viewNode.pageId, viewNode.pageMd5, viewNode.xPath, TLogUtils.getDataInfo(rootView), viewNode.pageDataInfo, title);
            }

        } else {
            String title = getViewTitle(rootView);
            if (viewNode.pageDataInfo == null) {
                LPTLogManager.getInstance().sendTlogC(viewNode.pageId, viewNode.pageMd5, pathAll, TLogUtils.getDataInfo(rootView), title);
            } else {
                LPTLogManager.getInstance().sendTlogC(viewNode.pageId, viewNode.pageMd5, pathAll, TLogUtils.getDataInfo(rootView), viewNode.pageDataInfo, title);
            }
        }
    }

    public static String getViewTitle(View itemView) {
        String title = "";
        if (itemView instanceof TextView) {
            CharSequence text = ((TextView) itemView).getText();
            if (text != null) {
                title = text.toString();
            }
        } else if (itemView instanceof ViewGroup) {
            try {
                title = getFirstTextNodesString(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Titles longer than 30 characters are cut to their first 30.
        if (!StringUtils.isBlank(title) && title.length() > 30) {
            title = title.substring(0, 30);
        }
        return title;
    }

    public static String getFirstTextNodesString(View itemView) {

        // Depth-first pre-order walk with an explicit stack, where children are pushed last to
        // first so the first child is popped first. Example: a group with children [A, B] pushes
        // B, then A, so A and its subtree are searched before B. The first non-blank TextView text
        // is returned.
        LinkedList<View> nodeList = new LinkedList<>();
        nodeList.push(itemView);
        while (!nodeList.isEmpty()) {
            View currentNode = nodeList.pop();

            if (currentNode instanceof TextView) {
                CharSequence text = ((TextView) currentNode).getText();
                if (text != null && !StringUtils.isBlank(text.toString())) {
                    return text.toString();
                }
            }
            if (currentNode instanceof ViewGroup) {
                //遍历下一组节点
                ViewGroup parent = (ViewGroup) currentNode;
                int childCount = parent.getChildCount();
                for (int i = childCount; i > 0; i--) {
                    nodeList.push(parent.getChildAt(i - 1));
                }
            }
        }
        return "";
    }

    public static String getParams(Intent intent) {
        String param = "";
        if (CircleActivityCallback.isRunningPoint()) {
            StringBuffer sb = new StringBuffer("");
            if (intent == null) {
                return param;
            }
            Bundle bundleExtra = intent.getExtras();
            if (bundleExtra == null) {
                return param;
            }
            // Only String, Integer, Boolean and Long extras are written, in the Bundle's key
            // order; other types are dropped. Example: extras id "42" and n 5 give the lines --es
            // id "42" and --ei n 5.
            for (String key : bundleExtra.keySet()) {
                Object object = bundleExtra.get(key);
                if (object instanceof String) {
                    sb.append("--es ").append(key).append(" \"").append(object.toString()).append("\"\n");
                } else if (object instanceof Integer) {
                    sb.append("--ei ").append(key).append(" ").append(Integer.parseInt(object.toString())).append("\n");
                } else if (object instanceof Boolean) {
                    sb.append("--ez ").append(key).append(" ").append(Boolean.parseBoolean(object.toString())).append("\n");
                } else if (object instanceof Long) {
                    sb.append("--el ").append(key).append(" ").append(Long.parseLong(object.toString())).append("\n");
                }
            }
            // Drops the newline that ends the last line.
            if (sb.length() > 1) {
                param = sb.substring(0, sb.length() - 1);
            }
        }
        return param;
    }
}
