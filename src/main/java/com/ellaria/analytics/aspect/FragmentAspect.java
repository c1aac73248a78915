/*
 * Tracks when one fragment counts as an on-screen page for analytics. It sends a P log when the
 * page is entered and a V log when it is left, both through LPTLogManager. Lifecycle hooks
 * (create, resume, pause, hidden changes and user-visible hints) drive it, and the shared fields
 * isVisibleUser, pageId, pageMd5 and initPage carry state between those calls. The page id is
 * built once from the current activity's page id and the chain of fragment class names. A new md5
 * is made from that id and the current time each time the page is entered. The visibility checks
 * only recognise AutoTLogV4Fragment instances; any other type is never counted as visible.
 */
package com.ellaria.analytics.aspect;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.util.TLogHelper;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.util.List;

public class FragmentAspect {
    private String pPagePath;
    private AspectWindowManager manager = AspectWindowManager.getInstance();
    private String pageId;
    private String pageMd5;
    private String param;
    private Object pageDataInfo;
    /**
     * Appended to the page path when non-empty; it defaults to empty, so nothing is appended
     * unless it is set before the page id is first built.
     */
    private String screenPath = "";

    public Object getPageDataInfo() {
        return pageDataInfo;
    }


    /**
     * Appended after screenPath when not blank, both here and in the child path built on a shown
     * change.
     */
    private String tlogUniquePageId;

    public String getTlogUniquePageId() {
        return tlogUniquePageId;
    }

    public void setTlogUniquePageId(String tlogUniquePageId) {
        this.tlogUniquePageId = tlogUniquePageId;
    }

    public void fragmentAttach(FragmentAspectInterface fragment) {

    }

    public void fragmentCreate(FragmentAspectInterface fragment) {
        manager.setRNActivityOrFragment("ReactFragment");
        if (fragment != null && fragment.getActivity() != null) {
            // Launch parameters are read from the host activity's intent, and only when the
            // fragment is attached.
            param = AspectExecution.getParams(fragment.getActivity().getIntent());
        }
        // Arms the one-time addLogRequestPForSafetyV1 call, which the first P from
        // setUserVisibleHint, fragmentHiddenChanged or sendResume consumes.
        initPage = true;
    }


    public String getpPagePath() {
        return pPagePath;
    }

    public void fragmentViewCreated(FragmentAspectInterface fragment) {

    }

    /**
     * On the first resume the P is delayed by 300 ms; later resumes send it at once.
     */
    private boolean isFirstResume = true;

    /**
     * Set by resume and by being shown, cleared by pause and by being hidden; visibility checks
     * with the user-visible flag require it.
     */
    private boolean isVisibleUser;


    /**
     * A true hint sends a P only when the fragment is already resumed or shown and no ancestor is
     * hidden. A false hint sends a V whenever a page id exists and the fragment is not ignored.
     */
    public void setUserVisibleHint(final FragmentAspectInterface fragment, boolean userVisible) {
        if (fragment.getActivity() == null) {
            return;
        }
        // A pager may set the hint before resume or while an ancestor is hidden; the resume or
        // the shown change sends the P in that case.
        if (userVisible && (!isVisibleUser || !ancestorsShown(fragment))) {
            return;
        }
        if (userVisible) {
                manager.addFragment(fragment);
                TLogInfoManager.getInstance().seqIncrease();
                // Regenerates pageMd5, so each entry gets its own md5 and the matching V reuses
                // it.
                initPageId(fragment);
                if (!fragment.isIgnore() && !TextUtils.isEmpty(pageId)) {
                    LPTLogManager.getInstance().sendTlogP(pageId, pageMd5, fragment.getDataInfo());
                }

                if (initPage) {
                    initPage = false;
                    LPAnalytics.addLogRequestPForSafetyV1(fragment.getActivity(),fragment.getClass().getName());
                }
        } else {
            manager.removeFragment(fragment);
            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageId) && !fragment.isIgnore()) {
                LPTLogManager.getInstance().sendTlogV(pageId, pageMd5, fragment.getDataInfo());
            }
        }

    }


    /**
     * Walks the whole parent chain; an implementation that is not a Fragment has no parents here
     * and counts as shown.
     */
    private boolean ancestorsShown(FragmentAspectInterface fragment) {
        if (!(fragment instanceof Fragment)) {
            return true;
        }
        Fragment parent = ((Fragment) fragment).getParentFragment();
        while (parent != null) {
            if (parent.isHidden()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    public void fragmentHiddenChanged(FragmentAspectInterface fragment, boolean hidden) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (hidden) {
            // This is checked before isVisibleUser is cleared below, because isVisible with true
            // reads that flag; clearing it first would suppress the V.
            if (isVisible(fragment, true)) {
                if (!fragment.isIgnore() && !TextUtils.isEmpty(pageId)) {
                    LPTLogManager.getInstance().sendTlogV(pageId, pageMd5, fragment.getDataInfo());
                }
                manager.removeFragment(fragment);
            }
            isVisibleUser = false;
        } else {

            // Set before the check because v4FragmentVisible returns false while the flag is
            // false.
            isVisibleUser = true;
            if (isVisible(fragment, true)) {
                // Returns the first visible child that implements the interface, or the fragment
                // itself when there is none.
                FragmentAspectInterface childFragment = getVisibleChild(fragment, true);
                TLogInfoManager.getInstance().seqIncrease();
                manager.addFragment(fragment);
                if (childFragment == fragment) {
                    initPageId(fragment);
                    if (!fragment.isIgnore() && !TextUtils.isEmpty(pageId)) {
                        LPTLogManager.getInstance().sendTlogP(pageId, pageMd5, fragment.getDataInfo());
                    }
                } else {

                    // A visible child's P goes out under the child's path with a one-off md5 that
                    // is not stored. A later V from this object still uses its own pageId and
                    // pageMd5, and the ignore check below uses the parent's flag.
                    String pagePath = getPagePath(childFragment);
                    if (!TextUtils.isEmpty(screenPath)) {
                        pagePath += "/" + screenPath;
                    }
                    if (!StringUtils.isBlank(tlogUniquePageId)) {
                        pagePath = pagePath + "/" + getTlogUniquePageId();
                    }
                    String md5 = TLogUtils.md5(pagePath + System.currentTimeMillis());
                    if (!fragment.isIgnore() && !TextUtils.isEmpty(pagePath)) {
                        LPTLogManager.getInstance().sendTlogP(pagePath, md5, childFragment.getDataInfo());
                    }
                }
                if (initPage) {
                    initPage = false;
                    LPAnalytics.addLogRequestPForSafetyV1(fragment.getActivity(),fragment.getClass().getName());
                }
            }
        }


    }

    /**
     * With true, visibility comes from isVisibleUser; with false, it comes from
     * Fragment.isVisible(), meaning added, view attached and not hidden.
     */
    public boolean isVisible(FragmentAspectInterface fragment, boolean isUserVisble) {
            if (fragment instanceof AutoTLogV4Fragment) {
            return v4FragmentVisible((AutoTLogV4Fragment) fragment, isUserVisble);
        } else {
            return false;
        }
    }

    public FragmentAspectInterface getVisibleChild(FragmentAspectInterface fragment, boolean isUserVisble) {
            if (fragment instanceof AutoTLogV4Fragment) {
            return v4FragmentVisibleChild((AutoTLogV4Fragment) fragment, isUserVisble);
        } else {
            return fragment;
        }
    }


    private boolean isVisibleItV4(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return fragment.isVisible();
    }


    /*
    * 判断fragment是不是可见的。
    * true可见，false不可见
    * */
    private boolean v4FragmentVisible(Fragment fragment, boolean userVisible) {
        // A fragment whose id is 0 is treated as not visible.
        if (fragment.getId() == 0) {
            return false;
        }
        if (userVisible && isVisibleUser == false) {
            return false;
        }
        if (!userVisible && !isVisibleItV4(fragment)) {
            return false;
        }
        if (!fragment.getUserVisibleHint()) {
            return false;
        }
        //有父fragment时，父fragment也必须可见
        Fragment parentFragment = fragment.getParentFragment();
        boolean hasParentFragment = parentFragment != null;
        // Recurses with the same flag. With true, each ancestor is tested against this object's
        // isVisibleUser, so for parents only the id and user-visible-hint checks vary.
        return (!hasParentFragment || v4FragmentVisible(parentFragment, userVisible));

    }

    private FragmentAspectInterface v4FragmentVisibleChild(AutoTLogV4Fragment fragment, boolean userVisible) {
        FragmentManager childFm = fragment.getChildFragmentManager();
        if (childFm == null) {
            return fragment;
        }
        List<Fragment> fragments = childFm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            // Children are checked in the order FragmentManager lists them, and the first match
            // wins.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment1 = fragments.get(i);
                if (fragment1 == null) continue;
                if (v4FragmentVisible(fragment1, userVisible) && fragment1 instanceof FragmentAspectInterface) {
                    return (FragmentAspectInterface) fragment1;
                }
            }
        }
        return fragment;
    }

    /**
     * Builds the path from the activity's page id and the class-name chain; it returns "" when
     * there is no current activity. For example, activity page id "com.app.Main" with child
     * com.app.Child inside com.app.Parent gives "com/app/Main/com/app/Parent/com/app/Child".
     */
    private String getPagePath(FragmentAspectInterface fragment) {
        ActivityAspectInterface baseActivity = AspectWindowManager.getInstance().getCurrentActivity();
        if (baseActivity == null) return "";
        String clzName = "/" + fragment.getClass().getName();
        //逐级向上，把父fragment的类名拼在路径前面
        if (fragment instanceof AutoTLogV4Fragment) {
            Fragment rootFragmentV4 = (Fragment) fragment;
            while (rootFragmentV4.getParentFragment() != null) {
                rootFragmentV4 = rootFragmentV4.getParentFragment();
                clzName = "/" + rootFragmentV4.getClass().getName() + clzName;
            }
        }

        String pagePath = baseActivity.getActivityAspect().getPageId() + clzName;
        // Side effect: each call refreshes pPagePath from the current activity.
        pPagePath = baseActivity.getActivityAspect().getpPagePath();
        // The dot is escaped because replaceAll takes a regex, where a bare "." would match every
        // character.
        return pagePath.replaceAll("\\.", "/");

    }

    public void setScreenPath(String screenPath) {
        this.screenPath = screenPath;
    }

    public String getScreenPath() {
        return screenPath;
    }

    private boolean initPage = false;
    private Runnable firstResumeRunnable;

    public void fragmentResume(final FragmentAspectInterface fragment) {
        if (fragment != null) {
            pageDataInfo = fragment.getDataInfo();
            // Data info is captured before any P is built, so the current page's data is what
            // TLogUtils holds.
            TLogUtils.setPageDataInfo(pageDataInfo);
        }
        manager.setRNActivityOrFragment("ReactFragment");
        isVisibleUser = true;
        TLogInfoManager.getInstance().seqIncrease();
        if (isFirstResume) {
            isFirstResume = false;
            //首次resume延迟300ms再发送
            firstResumeRunnable = new Runnable() {
                @Override
                public void run() {
                    initPageId(fragment);
                    sendResume(fragment);
                }
            };
            // fragmentPause cancels this runnable, so a pause within 300 ms of the first resume
            // sends no P and no unmatched V.
            TLogHelper.getMainHandler().postDelayed(firstResumeRunnable, 300);
        } else {//非首次
            initPageId(fragment);
            sendResume(fragment);
        }
    }

    private void sendResume(FragmentAspectInterface fragment) {
        // Uses real view visibility rather than isVisibleUser, because resume has just set that
        // flag to true.
        if (fragment.getActivity() != null && isVisible(fragment, false)) {
            manager.addFragment(fragment);
            TLogInfoManager.getInstance().seqIncrease();
            if (!fragment.isIgnore() && !TextUtils.isEmpty(pageId)) {
                LPTLogManager.getInstance().sendTlogP(pageId, pageMd5, fragment.getDataInfo());
            }
            if (initPage) {
                initPage = false;
                LPAnalytics.addLogRequestPForSafetyV1(fragment.getActivity(),fragment.getClass().getName());
            }
        }
    }

    /**
     * The page id is computed only while empty, so later changes to screenPath or tlogUniquePageId
     * don't alter it. If there was no activity and nothing was appended, it stays empty, no P or V
     * is sent, and the next call retries.
     */
    private void initPageId(FragmentAspectInterface fragment) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = getPagePath(fragment);
            if (!TextUtils.isEmpty(screenPath)) {
                pageId += "/" + screenPath;
            }
            if (!StringUtils.isBlank(tlogUniquePageId)) {
                pageId = pageId + "/" + getTlogUniquePageId();
            }
            long sysTime = System.currentTimeMillis();
            initMd5(sysTime);
        } else {
            long sysTime = System.currentTimeMillis();
            initMd5(sysTime);
        }
    }

    public void fragmentPause(FragmentAspectInterface fragment) {
        if (firstResumeRunnable != null) {
            TLogHelper.getMainHandler().removeCallbacks(firstResumeRunnable);
            firstResumeRunnable = null;
        }
        // The V is sent only if the page was visible, checked before the fragment is removed and
        // the flag is cleared.
        if (!TextUtils.isEmpty(pageId) && fragment.getActivity() != null && isVisible(fragment, false) && !fragment.isIgnore()) {
            LPTLogManager.getInstance().sendTlogV(pageId, pageMd5, fragment.getDataInfo());
        }
        manager.removeFragment(fragment);
        isVisibleUser = false;
    }

    private void initMd5(long sysTime) {
        // The md5 of pageId followed by the millisecond time, so re-entering the same page yields
        // a different md5.
        pageMd5 = TLogUtils.md5(pageId + sysTime);
    }


    public String getPageId() {
        return pageId;
    }

    public String getPageMd5() {
        return pageMd5;
    }

    public void fragmentStart(FragmentAspectInterface fragment) {

    }

    public void fragmentStop(FragmentAspectInterface fragment) {

    }

    public void fragmentDestroyView(FragmentAspectInterface fragment) {

    }

    public void fragmentDestroy(FragmentAspectInterface fragment) {

    }

    public void fragmentDetach(FragmentAspectInterface fragment) {

    }

    public String getParam() {
        return param;
    }
}
