/*
 * Keeps a stack of trace-code archivers so the trace codes of the current and previous page can be
 * read. Callers push a page and later pop the same object. The getters return null or "" rather
 * than throwing.
 */
package com.ellaria.analytics;

import java.util.Stack;

/**
 * 页面管理、记录该页面下的状态
 *
 */
public enum LPPageManager {
    INSTANCE;
    private static Stack<LPTraceCodeArchiver> pageStack;

    public static LPPageManager getInstance() {
        return INSTANCE;
    }

    public void pushPage(LPTraceCodeArchiver page) {
        if (null == pageStack) {
            // Created lazily on the first push. Until then the getters hit a null stack, catch the
            // exception and return null or "".
            pageStack = new Stack<>();
        }
        pageStack.push(page);
    }

    public void popPage(LPTraceCodeArchiver page) {
        if (page != null) {
            // Removes the first matching element wherever it sits, not only the top.
            pageStack.remove(page);
        }
    }

    private LPTraceCodeArchiver currentPage() {
        try {
            if (pageStack.isEmpty() == false) {
                return pageStack.pop();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public LPTraceCodeArchiver getCurrentPage() {
        try {
            if (pageStack.isEmpty() == false) {
                return pageStack.lastElement();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public LPTraceCodeArchiver getBeforePage() {
        try {
            if (pageStack.isEmpty() == false) {
                // lastIndexOf(lastElement()) is size-1, so this reads index size-2: for [A, B, C]
                // it returns B. With one page the index is -1; the exception is caught and null is
                // returned.
                return pageStack.get(pageStack.lastIndexOf(pageStack.lastElement()) - 1);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getCurrentPageCode() {
        try {
            return getCurrentPage().getTraceCode();
        } catch (Exception e) {
        }
        return "";
    }

    public String getBeforePageCode() {
        try {
            return getBeforePage().getTraceCode();
        } catch (Exception e) {
        }
        return "";
    }
}
